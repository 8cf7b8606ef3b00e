/*
 * When the dialog closes, cancels with interruption whichever of the owner's refresh, notebook
 * sync and review sync tasks are still running.
 */
package com.peltavex;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class RawwordDismissListener implements DialogInterface.OnDismissListener {

	private HJRawwordActivity owner;

	RawwordDismissListener(HJRawwordActivity activity) {

		owner = activity;
	}

	@Override
    public final void onDismiss(DialogInterface dialog) {

		// Each task is checked for null, since it may never have been created, and for RUNNING, so
		// pending or finished tasks are left alone.
		if ((owner.refreshTask != null)
				&& (owner.refreshTask.getStatus() == AsyncTask.Status.RUNNING)) {
			owner.refreshTask.cancel(true);
		}

		if ((owner.notebookSyncTask != null)
				&& (owner.notebookSyncTask.getStatus() == AsyncTask.Status.RUNNING)) {
			owner.notebookSyncTask.cancel(true);
		}

		if ((owner.reviewSyncTask != null)
				&& (owner.reviewSyncTask.getStatus() == AsyncTask.Status.RUNNING)) {
			owner.reviewSyncTask.cancel(true);
		}
	}
}
