/*
 * Moves the temp folder's files into the app folder and deletes any HJDictDB file left there. Both
 * steps run off the UI thread and only when the SD card is mounted. onPostExecute then starts
 * InitDataTask, so database setup always follows the move.
 */
package com.peltavex;

import android.os.AsyncTask;

import com.peltavex.util.AppUtils;
import com.peltavex.util.FileUtils;

import java.io.File;

/**
 * copy数据库的任务类
 * 
 */
final class CopyDatabaseTask extends AsyncTask<Object, Integer, Object> {

	private HJWordGamesActivity activity;

	CopyDatabaseTask(HJWordGamesActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object... params) {
		if (AppUtils.isSdCardMounted()) {
			FileUtils.moveFolder(AppUtils.tempDir,
					AppUtils.appDir);
			String oldDBFile = AppUtils.appDir + "HJDictDB";
			File f = new File(oldDBFile);
			if (f.exists()) {
				f.delete();
			}
		}
		return null;
	}

	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		new InitDataTask(activity).execute(new Void[0]);
	}
}
