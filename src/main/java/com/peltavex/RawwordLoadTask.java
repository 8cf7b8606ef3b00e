/*
 * Runs a BookFetchTask for the rawword screen. Before the fetch it shows the activity's progress
 * dialog under the word-table sync title; afterwards it closes the dialog and reports the result.
 */
package com.peltavex;

import com.peltavex.database.DatabaseManager;
import com.peltavex.task.BookFetchTask;

final class RawwordLoadTask extends BookFetchTask {
	private HJRawwordActivity activity;

	RawwordLoadTask(HJRawwordActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		if (activity.progressDialog == null) {
			activity.progressDialog =
				HJRawwordActivity.createProgressDialog(activity);
		}

		activity.progressDialog.setTitle(R.string.syncronizingWordTable);
		activity.progressDialog.show();
	}

	@Override
	protected final void onPostExecute(Integer result) {
		super.onPostExecute(result);

		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

		// Result 0 reloads the user's word tables and shows the selected table again. Result -2
		// and every other code only show one of two failure toasts.
		switch (result.intValue()) {
			case 0:
				activity.shortToast(R.string.str_review_word_update_done);
				DatabaseManager.getUserDb().loadWordTables(activity.wordTables, activity.getUserID());
				activity.showSelectedTable();
				break;

			case -2:
				activity.shortToast(R.string.str_book_update_fail2);
				break;

			default:
				activity.shortToast(R.string.str_book_update_fail);
				break;
		}
	}
}
