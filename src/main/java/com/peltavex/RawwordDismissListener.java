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

		if ((owner.refreshTask != null)
				&& (owner.refreshTask.getStatus() == AsyncTask.Status.RUNNING)) {
			owner.refreshTask.cancel(true);
		}

		if ((owner.loadTask != null)
				&& (owner.loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
			owner.loadTask.cancel(true);
		}

		if ((owner.testTask != null)
				&& (owner.testTask.getStatus() == AsyncTask.Status.RUNNING)) {
			owner.testTask.cancel(true);
		}
	}
}
