/*
 * Links the review sync to the word-book list screen. Before the sync it creates the owner's
 * shared progress dialog if needed and shows it. Afterwards it dismisses the dialog and shows a
 * toast for the status code. On success it also refreshes the selected book and reloads the word
 * list.
 */
package com.peltavex;

import com.peltavex.database.DatabaseManager;
import com.peltavex.task.ReviewSyncTask;

final class RawwordReviewSyncTask extends ReviewSyncTask {

	private HJRawwordActivity owner;

	RawwordReviewSyncTask(HJRawwordActivity activity) {

		owner = activity;
	}

	@Override
    protected final void onPostExecute(Object result) {

		// The result must be an Integer. The code treats 0 as success and -2 as the data-changed
		// case; every other value, including -1, falls through to the failure toast.
		Integer status = (Integer) result;
		super.onPostExecute(status);

		if (owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();
		}

		if (status == 0) {
			owner.shortToast(R.string.sync_success);
			DatabaseManager.getUserDb().refreshWordBook(
          owner.selectedTable);

			owner.loadWordList();
		} else if (status == -2) {
			owner.shortToast(R.string.data_changed);
		} else {
			owner.shortToast(R.string.sync_failed);
		}
	}

	@Override
    protected final void onPreExecute() {

		super.onPreExecute();

		// The dialog is created the first time and kept on the activity, so later syncs reuse the
		// same one.
		if (owner.progressDialog == null) {
			owner.progressDialog = HJRawwordActivity.createProgressDialog(owner);
		}

		owner.progressDialog.setTitle(R.string.progress_wait);
		owner.progressDialog.show();
	}
}
