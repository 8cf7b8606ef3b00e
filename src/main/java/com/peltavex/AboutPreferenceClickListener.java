/*
 * Opens the about screen from the settings screen when this preference is clicked, and returns
 * true so the click counts as handled.
 */
package com.peltavex;

import android.content.Intent;
import android.preference.Preference;

/**
 * “关于”preference的监听器类
 * 
 */
final class AboutPreferenceClickListener implements Preference.OnPreferenceClickListener {

	private HJSettingActivity activity;

	AboutPreferenceClickListener(HJSettingActivity activity) {
		this.activity = activity;
	}

	public final boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(activity,
				HJAboutActivity.class);
		activity.startActivity(intent);
		return true;
	}
}
