/*
 * Dialog button handler that starts a PrepareBookTask for the activity's current user ID. That
 * task downloads the user's current book package.
 */
package com.peltavex;

import android.content.DialogInterface;

/**
 * 确认更改后进行同步的点击监听器类
 * 
 */
final class ConfirmSyncClickListener implements DialogInterface.OnClickListener {

	private HJHomepageActivity activity;

	ConfirmSyncClickListener(HJHomepageActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		new PrepareBookTask(activity).execute(activity.getUserID());
	}
}
