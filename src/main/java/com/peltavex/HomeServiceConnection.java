package com.peltavex;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.peltavex.service.LocalBinder;

/**
 * 服务连接类
 *
 */
final class HomeServiceConnection implements ServiceConnection {
	
	private HJHomepageActivity activity;
	
	HomeServiceConnection(HJHomepageActivity activity) {
		this.activity = activity;
	}

	/**
	 * Stores the bound service and schedules the review count at once, but only when a current user exists.
	 */
	public final void onServiceConnected(ComponentName className, IBinder service) {
		activity.bookService = ((LocalBinder) service).getService();
		if (activity.userInfo.getEntry() != null) {
			activity.bookService.scheduleReviewCount(activity, String.valueOf(activity.getUserID()));
		}
	}

	public final void onServiceDisconnected(ComponentName className) {
		// Cleared on disconnect, so callers must check bookService for null.
		activity.bookService = null;
	}
}
