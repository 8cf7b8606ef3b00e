/*
 * Shows a sync progress dialog, then reports the result code from BaseSyncTask. Code 0 toasts
 * success, refreshes the word book for selectedTable and reloads the list. Code -2 and any code
 * other than -1 toast two different failure messages, and -1 shows no toast.
 */
package com.peltavex;

import com.peltavex.database.DatabaseManager;
import com.peltavex.task.BaseSyncTask;

/**
 * 同步本地记忆数据的任务类
 * 
 */
final class SyncWordsTask extends BaseSyncTask {
	
	private HJRawwordActivity activity;
	
	SyncWordsTask(HJRawwordActivity activity) {
		this.activity = activity;
	}

	protected final void onPostExecute(Integer result) {
		super.onPostExecute(result);
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}

		if (result == 0) {
			activity.shortToast(R.string.sync_success);
			DatabaseManager.getUserDb().refreshWordBook(
					activity.selectedTable);
			activity.loadWordList();
		} else if (result == -2) {
			activity.shortToast(R.string.sync_fail);
		} else if (result != -1) {
			activity.shortToast(R.string.sync_failure);
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		if (activity.progressDialog == null) {
			activity.progressDialog = HJRawwordActivity.createProgressDialog(activity);
		}
		activity.progressDialog.setTitle(R.string.synching);
		activity.progressDialog.show();
	}

	/**
	 * Each progress update shows a toast with a failure prefix followed by the first value.
	 */
	protected final void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		activity.shortToast("同步失败：" + values[0]);
	}
}
