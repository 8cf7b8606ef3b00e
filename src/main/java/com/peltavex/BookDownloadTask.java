/*
 * Resets a book's local download state off the main thread. onPreExecute shows the activity's
 * progressDialog, building it only when none exists yet. doInBackground zeroes the book's download
 * flags and zip versions, saves that state, then deletes the book's items, units and material
 * directory. onPostExecute dismisses the dialog, shows a deletion toast and refreshes the book's
 * entry in the list.
 */
package com.peltavex;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.peltavex.database.DatabaseManager;
import com.peltavex.model.BookProgress;
import com.peltavex.util.AppUtils;
import com.peltavex.util.FileUtils;

final class BookDownloadTask extends AsyncTask {
	private HJBookListActivity activity;

	BookDownloadTask(HJBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		BookProgress book = (BookProgress) params[0];
		book.setBookDownload(0);
		book.setAudioDownload(0);
		book.setBookZipVersion(0);
		book.setAudioZipVersion(0);
		DatabaseManager.getBookDb().updateBookDownloadState(book);
		DatabaseManager.getBookDb().deleteBookItems(book.getBookId());
		DatabaseManager.getBookDb().deleteBookUnits(book.getBookId());
		// The #bookid# token in bookMaterialDir is replaced by the book id, so a book with id 42
		// gets its own directory with 42 in the token's place.
		FileUtils.deleteDirectory(AppUtils.bookMaterialDir.replace(
				"#bookid#", String.valueOf(book.getBookId())));
		return book;
	}

	@Override
	protected final void onPostExecute(Object result) {
		BookProgress book = (BookProgress) result;
		super.onPostExecute(book);
		this.activity.progressDialog.dismiss();
		this.activity.shortToast(
				R.string.str_delete_book_success);
		HJBookListActivity.updateBookItem(this.activity, book);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (this.activity.progressDialog == null) {
			this.activity.progressDialog = new ProgressDialog(
					this.activity);
			this.activity.progressDialog.setCancelable(false);
			this.activity.progressDialog.setMessage(this.activity
					.getString(R.string.str_delete_book_process));
			this.activity.progressDialog
					.setOnKeyListener(new BackKeyBlockListener(this));
		}
		this.activity.progressDialog.show();
	}
}
