/*
 * Routes each settings change to the matching update on the settings activity by comparing the
 * preference key with string resources.
 */
package com.peltavex;

import android.preference.Preference;

/**
 * Setting change listener
 */
final class SettingChangeListener implements Preference.OnPreferenceChangeListener {
  private HJSettingActivity activity;

  SettingChangeListener(HJSettingActivity setting) {
    activity = setting;
  }

  @Override
  public final boolean onPreferenceChange(Preference pref, Object val) {
    String key = pref.getKey();
    if (key.equals(this.activity.getString(R.string.settings_timeout_key))) {
      // Integer settings arrive as values whose text is parsed; a non-numeric value would throw
      // NumberFormatException.
      this.activity.updateTimeoutSummary(Integer.parseInt(val.toString()));
    } else if (key.equals(this.activity.getString(R.string.settings_mode_key))) {
      this.activity.updateModeSummary(Integer.parseInt(val.toString()));
    } else if (key.equals(this.activity.getString(R.string.settings_speed_key))) {
      this.activity.updateIntervalSummary(Integer.parseInt(val.toString()));
    } else if (key.equals(this.activity.getString(R.string.settings_sound_key))) {
      // The reminder and night-mode preferences deliver Boolean values, which are cast directly.
      this.activity.toggleReminder((Boolean) val);
    } else if (key.equals(this.activity.getString(R.string.now_night))) {
      activity.applyNightMode((Boolean) val);
    }
    // Returning true lets every change be stored, including changes to keys not matched above.
    return true;
  }
}
