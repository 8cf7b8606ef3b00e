/*
 * Opens the book list from the home screen with request code 0, so the home activity gets the
 * result in onActivityResult.
 */
package com.peltavex;

import android.content.Intent;
import android.view.View;

/**
 * 打开词书列表的点击监听器类
 * 
 */
final class OpenBookListClickListener implements View.OnClickListener {
	
	private HJHomepageActivity activity;
	
	OpenBookListClickListener(HJHomepageActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, HJBookListActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
