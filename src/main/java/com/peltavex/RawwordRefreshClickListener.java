/*
 * Restarts the notebook sync for the selected table: any sync that is still running is cancelled
 * first, then a fresh SyncWordsTask takes its place.
 */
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

		if ((owner.notebookSyncTask != null)
				&& (owner.notebookSyncTask.getStatus() == AsyncTask.Status.RUNNING)) {
			owner.notebookSyncTask.cancel(true);
		}

		// A new task is built each time because an AsyncTask can only be executed once.
		owner.notebookSyncTask = new SyncWordsTask(owner);
		owner.notebookSyncTask.execute(new Review[] { owner.selectedTable });
	}
}
