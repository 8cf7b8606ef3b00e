/*
 * Applies the time limit picked from a three-item list, caps the current progress at that limit
 * and stores the limit as a string under "timeSet".
 */
package com.peltavex;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class ReciteTimeSetDialogListener implements
		DialogInterface.OnClickListener {
	private HJReciteActivity activity;

	ReciteTimeSetDialogListener(HJReciteActivity activity) {
		this.activity = activity;
	}

	@Override
	// implementing dialoginterface's onclick method
	public final void onClick(DialogInterface dialog, int which) {
		// Items 0, 1 and 2 map to 30, 15 and 10; any other index keeps the previous limit.
		switch (which) {
		case 0:
			activity.timeLimit = 30;
			break;
		case 1:
			activity.timeLimit = 15;
			break;
		case 2:
			activity.timeLimit = 10;
			break;
		}

		int progress = activity.progressBar.getProgress();
		activity.progressBar.setMax(activity.timeLimit);
		// Progress is capped at the new maximum: progress 20 with a limit of 15 becomes 15, while
		// 8 stays 8.
		activity.progress = progress > activity.timeLimit ? activity.timeLimit : progress;
		activity.progressBar.setProgress(activity.progress);

		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
		editor.putString("timeSet", Integer.toString(activity.timeLimit));
		editor.commit();
	}
}
