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
		HJReciteActivity a = this.activity;

		// Choices 0, 1 and 2 map to 30, 15 and 10; any other index keeps the previous limit.
		switch (which) {
		case 0:
			a.timeLimit = 30;
			break;
		case 1:
			a.timeLimit = 15;
			break;
		case 2:
			a.timeLimit = 10;
			break;
		}

		int progress = a.progressBar.getProgress();
		a.progressBar.setMax(a.timeLimit);
		// Progress is clamped to the new max, e.g. 20 with limit 15 becomes 15.
		a.progress = progress > a.timeLimit ? a.timeLimit : progress;
		a.progressBar.setProgress(a.progress);

		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(a).edit();
		editor.putString("timeSet", Integer.toString(a.timeLimit));
		editor.commit();
	}
}
