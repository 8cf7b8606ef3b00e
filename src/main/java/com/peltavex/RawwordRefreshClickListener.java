package com.peltavex;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.peltavex.model.Review;

final class RawwordRefreshClickListener implements
		DialogInterface.OnClickListener {

	private HJRawwordActivity owner;

	RawwordRefreshClickListener(HJRawwordActivity activity) {

		owner = activity;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {

		if ((owner.loadTask != null)
				&& (owner.loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
			owner.loadTask.cancel(true);
		}

		owner.loadTask = new SyncWordsTask(owner);
		owner.loadTask.execute(new Review[] { owner.selectedTable });
	}
}
