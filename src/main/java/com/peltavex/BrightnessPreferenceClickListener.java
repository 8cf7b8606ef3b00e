/*
 * Opens the brightness screen from settings with startActivityForResult and request code 0, so the
 * settings activity gets its result in onActivityResult; the click counts as handled.
 */
package com.peltavex;

import android.content.Intent;
import android.preference.Preference;

/**
 * 屏幕亮度设置preference的监听器类
 * 
 */
final class BrightnessPreferenceClickListener implements Preference.OnPreferenceClickListener {
	
	private HJSettingActivity activity;
	
	BrightnessPreferenceClickListener(HJSettingActivity activity) {
		this.activity = activity;
	}

	public final boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(activity,
				BrightnessSetActivity.class);
		activity.startActivityForResult(intent, 0);
		return true;
	}
}
