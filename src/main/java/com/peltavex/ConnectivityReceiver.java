package com.peltavex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络接收广播类
 * 
 */
final class ConnectivityReceiver extends BroadcastReceiver {
	
	private BaseActivity activity;
	
	ConnectivityReceiver(BaseActivity activity) {
		this.activity = activity;
	}
	
	public final void onReceive(Context context, Intent intent) {
		// Ignored once mediaUnavailableHandled is set; otherwise sets it, then lets the activity show the
		// exit dialog.
		if (!BaseActivity.mediaUnavailableHandled) {
			BaseActivity.markMediaUnavailableHandled();
			BaseActivity.onMediaUnavailable(activity);
		}
	}
}
