package com.peltavex;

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
		int exerciseCount = activity.countMastered();

		// Nothing is saved for zero exercises.
		if (exerciseCount > 0) {
			// The session's active time in milliseconds; saved as whole seconds,
			// e.g. 65400 ms becomes 65.
			long duration = activity.elapsedMillis;
			DatabaseManager.getUserDb().insertReciteLog(
					activity.getUserID(), activity.bookId,
					activity.unitId, exerciseCount,
					(duration / 1000L)
			);

			if (AppUtils.isNetworkAvailable(activity)) {
				try {
					String json = DatabaseManager.getUserDb().exportLogJson(
							activity.getUserID(),
							activity.getUserName()
					);

					// A null or empty JSON string means nothing to upload.
					if (!TextUtils.isEmpty(json)) {
						new UpdateCheckTask().execute(json, String.valueOf(activity.getUserID()));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
