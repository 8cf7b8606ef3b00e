/*
 * Dialog button handler that leaves the card play screen by calling finishWithResult on the
 * activity with result code 6.
 */
package com.peltavex;

import android.content.DialogInterface;

/**
 * 退出记忆卡片对话框的监听器类
 * 
 */
final class ExitPlayClickListener implements DialogInterface.OnClickListener {

	private HJRawwordPlayActivity activity;

	ExitPlayClickListener(HJRawwordPlayActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.finishWithResult(6);
	}
}
