/*
 * Confirms leaving the app: a click on the attached dialog button passes the activity to
 * BaseActivity.exitApp.
 */
package com.peltavex;

import android.content.DialogInterface;

/**
 * 退出应用的点击监听器类
 * 
 */
final class ExitConfirmClickListener implements DialogInterface.OnClickListener {
	
	private BaseActivity activity;
	
	ExitConfirmClickListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int whichButton) {
		BaseActivity.exitApp(activity);
	}
}
