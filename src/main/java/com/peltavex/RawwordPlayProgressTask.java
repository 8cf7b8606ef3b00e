/*
 * Wraps a ReviewSyncTask for the play screen. onPreExecute gives the activity a new progress
 * dialog that cannot be cancelled. onPostExecute closes that dialog, toasts the sync result and
 * finishes the activity, and cancellation finishes the activity as well. The mode picks the finish
 * code: 6 for mode 0 and 5 for any other mode.
 */
package com.peltavex;

import android.app.ProgressDialog;

import com.peltavex.task.ReviewSyncTask;

public final class RawwordPlayProgressTask extends ReviewSyncTask {

	final HJRawwordPlayActivity activity;
	private int mode;

	public RawwordPlayProgressTask(HJRawwordPlayActivity activity, int mode) {
		this.mode = 0;
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
		if (this.mode == 0) {
			this.activity.finishWithResult(6);
		} else {
			this.activity.finishWithResult(5);
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		Integer value = (Integer) result;
		super.onPostExecute(value);
		this.activity.progressDialog.dismiss();

		// 0 means success, -2 gets its own failure message, and any other value gets a generic
		// one; the activity finishes in all three cases.
		switch (value.intValue()) {
			case 0:
				this.activity
						.shortToast(R.string.str_review_word_update_done);
				break;

			case -2:
				this.activity.shortToast(R.string.str_book_update_fail2);
				break;

			default: {
				this.activity.shortToast(R.string.str_book_update_fail);
				break;
			}
		}

		if (this.mode == 0) {
			this.activity.finishWithResult(6);
		} else {
			this.activity.finishWithResult(5);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		this.activity.progressDialog =
				new ProgressDialog(this.activity);
		this.activity.progressDialog.setCancelable(false);
		this.activity.progressDialog
				.setTitle(R.string.syncronizing);
		this.activity.progressDialog.setMessage(this.activity
				.getString(R.string.str_book_downloading2));
		this.activity.progressDialog.show();
		this.activity.progressDialog
				.setOnKeyListener(new CancelTaskKeyListener(this));
	}
}
