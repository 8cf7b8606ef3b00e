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
		HJRawwordActivity a = this.activity;

		// The progress dialog is created once and reused on later runs.
		if (a.progressDialog == null) {
			a.progressDialog =
				HJRawwordActivity.createProgressDialog(a);
		}

		a.progressDialog.setTitle(2131165383);
		a.progressDialog.show();
	}

	@Override
	protected final void onPostExecute(Integer result) {
		Integer value = (Integer) result;
		super.onPostExecute(value);
		HJRawwordActivity a = this.activity;

		// Dismissed only while showing, so an already closed dialog is left alone.
		if (a.progressDialog.isShowing()) {
			a.progressDialog.dismiss();
		}

		// 0 marks success and syncs the rawword list; -2 and any other code only show a failure
		// toast.
		switch (value.intValue()) {
			case 0:
				a.shortToast(R.string.str_review_word_update_done);
				DatabaseManager.getUserDb().loadWordTables(a.wordTables, a.getUserID());
				a.showSelectedTable();
				break;

			case -2:
				a.shortToast(R.string.str_book_update_fail2);
				break;

			default:
				a.shortToast(R.string.str_book_update_fail);
				break;
		}
	}
}
