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
		// Ignored once exitFlag is set; otherwise checks the network, then lets the activity
		// react.
		if (!BaseActivity.exitFlag) {
			BaseActivity.isNetworkConnected();
			activity.operateNetwork();
		}
	}
}
