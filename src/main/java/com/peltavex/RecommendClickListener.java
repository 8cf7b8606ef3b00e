/*
 * Opens HJRecommendMoreActivity from the settings screen when its preference is clicked, returning
 * true so the click is treated as handled.
 */
package com.peltavex;

import android.content.Intent;
import android.preference.Preference;

/**
 * Recommend click listener
 */
final class RecommendClickListener implements Preference.OnPreferenceClickListener {
  private HJSettingActivity activity;

  RecommendClickListener(HJSettingActivity setting) {
    activity = setting;
  }

  @Override
  public final boolean onPreferenceClick(Preference pref) {
    Intent intent = new Intent(this.activity, HJRecommendMoreActivity.class);
    this.activity.startActivity(intent);
    return true;
  }
}
