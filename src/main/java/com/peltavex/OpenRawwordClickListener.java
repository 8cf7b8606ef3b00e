/*
 * Opens the recite word list from the home screen with request code 0, so its result comes back to
 * onActivityResult.
 */
package com.peltavex;

import android.content.Intent;
import android.view.View;

/**
 * 打开背诵列表的点击监听器类
 * 
 */
final class OpenRawwordClickListener implements View.OnClickListener {
	
	private HJHomepageActivity activity;
	
	OpenRawwordClickListener(HJHomepageActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, HJRawwordActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
