/*
 * Opens the UMFeedbackService feedback screen from the settings activity on click and returns true
 * to mark the click handled.
 */
package com.peltavex;

import android.preference.Preference;

import com.umeng.fb.UMFeedbackService;

/**
 * Feedback click listener
 */
final class FeedbackClickListener implements Preference.OnPreferenceClickListener {
  private HJSettingActivity activity;

  FeedbackClickListener(HJSettingActivity setting) {
    activity = setting;
  }

  @Override
  public final boolean onPreferenceClick(Preference pref) {
    UMFeedbackService.openUmengFeedbackSDK(this.activity);
    return true;
  }
}
