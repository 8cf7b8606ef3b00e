/*
 * Dialog button handler that passes the activity to BaseActivity.exitApp, whichever button it is
 * attached to.
 */
package com.peltavex;

import android.content.DialogInterface;

/**
 * 退出应用对话框的点击监听器类
 * 
 */
final class ExitClickListener implements DialogInterface.OnClickListener {

	private BaseActivity activity;
	
	ExitClickListener(BaseActivity activity) {
		this.activity = activity;
		
	}
	
	public final void onClick(DialogInterface dialog, int whichButton) {
		BaseActivity.exitApp(activity);
	}
}
