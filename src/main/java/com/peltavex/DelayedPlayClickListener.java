package com.peltavex;

import android.content.DialogInterface;

/**
 * 延时动画框的点击监听器类
 * 
 */
final class DelayedPlayClickListener implements DialogInterface.OnClickListener {

	private HJRawwordPlayActivity activity;

	DelayedPlayClickListener(HJRawwordPlayActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Runs backSyncRunnable one second after the dialog button is pressed.
		activity.handler.postDelayed(activity.backSyncRunnable, 1000);
	}
}
