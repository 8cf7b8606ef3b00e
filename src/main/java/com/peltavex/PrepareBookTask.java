/*
 * Downloads the user's current book package behind a progress dialog, then opens the unit screen.
 * onPreExecute creates the activity's shared progressDialog on first use and shows it.
 * doInBackground looks up the book progress for the given user ID and passes it to
 * PackageDownloader. onPostExecute dismisses the dialog, then opens HJBookUnitActivity on success
 * or shows a download-failure toast.
 */
package com.peltavex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.peltavex.database.DatabaseManager;
import com.peltavex.model.BookProgress;
import com.peltavex.model.Word;
import com.peltavex.util.PackageDownloader;

/**
 * 准备词书的任务类
 * 
 */
final class PrepareBookTask extends AsyncTask<Integer, Void, Object> {

	private HJHomepageActivity activity;

	PrepareBookTask(HJHomepageActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Integer... params) {
		// params[0] is the user ID; the user's config supplies the book ID whose progress is
		// looked up for that user.
		Word userConfig = DatabaseManager.getUserDb().loadUserConfig(params[0]);
		BookProgress bookProgress = DatabaseManager.getBookDb()
				.getBookProgress(userConfig.getBookId(), params[0]);
		params[0].intValue();
		return PackageDownloader.downloadPackage(bookProgress);
	}

	protected final void onPostExecute(Object result) {
		Boolean downloaded = (Boolean) result;
		super.onPostExecute(downloaded);
		activity.progressDialog.dismiss();
		if (downloaded) {
			Intent intent = new Intent();
			intent.setClass(activity, HJBookUnitActivity.class);
			activity.startActivityForResult(intent, 0);
		} else {
			activity.shortToast( R.string.download_fail);
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(
					activity);
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.setMessage(activity
					.getString(R.string.begin_download_package) );
			activity.progressDialog.setOnKeyListener(new BackKeyDismissListener(
					this));
		}
		activity.progressDialog.show();
	}
}
