/*
 * Opens the guide screen from settings. Unlike the about and brightness listeners it returns
 * false, so the click counts as unhandled.
 */
package com.peltavex;

import android.content.Intent;
import android.preference.Preference;

/**
 * “使用向导”preference的监听器类
 * 
 */
final class GuidePreferenceClickListener implements Preference.OnPreferenceClickListener {

	private HJSettingActivity activity;

	GuidePreferenceClickListener(HJSettingActivity activity) {
		this.activity = activity;
	}

	public final boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(activity,
				GuideActivity.class);
		activity.startActivity(intent);
		return false;
	}
}
