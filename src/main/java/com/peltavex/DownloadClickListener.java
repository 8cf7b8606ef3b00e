/*
 * Starts a fresh settings sync on click when the network is up, else shows a no-network toast;
 * always returns true so the click counts as handled.
 */
package com.peltavex;

import android.os.AsyncTask;
import android.preference.Preference;

import com.peltavex.util.AppUtils;

/**
 * Download click listener
 */
final class DownloadClickListener implements Preference.OnPreferenceClickListener {
  private HJSettingActivity activity;

  DownloadClickListener(HJSettingActivity setting) {
    activity = setting;
  }

  @Override
  public final boolean onPreferenceClick(Preference pref) {
    if (AppUtils.isNetworkAvailable(this.activity)) {
      // Only a RUNNING sync is cancelled, with interruption; a pending or finished one is simply
      // replaced by the new instance below.
      if ((this.activity.syncHelper != null) &&
        (this.activity.syncHelper.getStatus() == AsyncTask.Status.RUNNING))
      {
        this.activity.syncHelper.cancel(true);
      }
      this.activity.syncHelper = new SettingsSync(this.activity);
      this.activity.syncHelper.execute(new Void[0]);
    } else {
      this.activity.shortToast(R.string.no_network);
    }
    return true;
  }
}
