package com.peltavex;

import android.content.Context;
import android.text.TextUtils;

import com.peltavex.database.DatabaseManager;
import com.peltavex.task.UpdateCheckTask;
import com.peltavex.util.AppUtils;

import org.json.JSONException;

/**
 * Saves the study record and uploads the records when the network is available
 */
final class ReciteUploadRunnable implements Runnable {
	private HJReciteActivity activity;

	ReciteUploadRunnable(HJReciteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		HJReciteActivity a = this.activity;
		int exerciseCount = a.countMastered();

		// Nothing is saved for zero exercises.
		if (exerciseCount > 0) {
			// The session's active time in milliseconds; saved as whole seconds,
			// e.g. 65400 ms becomes 65.
			long duration = a.elapsedMillis;
			DatabaseManager.getUserDb().insertReciteLog(
					a.getUserID(), a.bookId,
					a.unitId, exerciseCount,
					(duration / 1000L)
			);

			if (AppUtils.isNetworkAvailable((Context) a)) {
				try {
					String json = DatabaseManager.getUserDb().exportLogJson(
							a.getUserID(),
							a.getUserName()
					);

					// A null or empty JSON string means nothing to upload.
					if (!TextUtils.isEmpty(json)) {
						new UpdateCheckTask().execute(json, String.valueOf(a.getUserID()));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
