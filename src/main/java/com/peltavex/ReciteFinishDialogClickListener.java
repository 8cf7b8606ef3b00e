/*
 * Dialog button handler that leaves the recite-finished screen through the activity's
 * exitToBookUnit, whichever button it is attached to.
 */
package com.peltavex;

import android.content.DialogInterface;

/**
 * 背诵完成提示框的点击监听器类
 * 
 */
final class ReciteFinishDialogClickListener implements DialogInterface.OnClickListener {
	
	private HJReciteFinishActivity activity;
	
	ReciteFinishDialogClickListener(HJReciteFinishActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int whichButton) {
		activity.exitToBookUnit();
	}
}
