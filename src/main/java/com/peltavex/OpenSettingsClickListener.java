/*
 * Opens the settings screen with plain startActivity, so unlike the other home-screen buttons no
 * result comes back to the home activity.
 */
package com.peltavex;

import android.content.Intent;
import android.view.View;

/**
 * 打开设置界面的点击监听器类
 * 
 */
final class OpenSettingsClickListener implements View.OnClickListener {
	
	private HJHomepageActivity activity;
	
	OpenSettingsClickListener(HJHomepageActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, HJSettingActivity.class);
		activity.startActivity(intent);
	}
}
