/*
 * Dialog button handler that opens the book list with request code 0, so the home screen can react
 * to the choice in onActivityResult.
 */
package com.peltavex;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 打开词书列表对话框的点击监听器类
 * 
 */
final class OpenBookListDialogClickListener implements DialogInterface.OnClickListener {
	
	private HJHomepageActivity activity;
	
	OpenBookListDialogClickListener(HJHomepageActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity
				,HJBookListActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
