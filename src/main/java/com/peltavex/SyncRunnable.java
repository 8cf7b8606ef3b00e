package com.peltavex;

import android.text.TextUtils;

import com.peltavex.database.DatabaseManager;
import com.peltavex.task.UpdateCheckTask;
import com.peltavex.util.AppUtils;

import org.json.JSONException;

/**
 * 后台同步单词的数据线程类
 * 
 */
final class SyncRunnable implements Runnable {
	
	private HJHomepageActivity activity;

	SyncRunnable(HJHomepageActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Does nothing when offline or when exportLogJson returns null or an empty string. JSON errors
	 * are only printed, and the user ID is passed as a string.
	 */
	public final void run() {
		if (AppUtils.isNetworkAvailable(activity)) {
			try {
				String syncJson = DatabaseManager.getUserDb().exportLogJson(
						activity.getUserID(),
						activity.getUserName());
				if (!TextUtils.isEmpty(syncJson)) {
					new UpdateCheckTask().execute(syncJson, String.valueOf(activity
							.getUserID()));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
