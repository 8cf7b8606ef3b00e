/*
 * Gets the app's databases ready before the next screen opens. onPreExecute opens each database in
 * databaseFiles on the UI thread and recreates any that fail to open. doInBackground copies the
 * book database when it holds no books, then prepares the user database and a .nomedia file.
 * onPostExecute uses the resulting StorageState to show an exit dialog or move on to the next
 * activity.
 */
package com.peltavex;

import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;

import com.peltavex.database.DatabaseManager;
import com.peltavex.util.AppUtils;

import java.io.File;
import java.io.IOException;

/**
 * 数据库初始化任务类
 * 
 */
final class InitDataTask extends AsyncTask<Object, Integer, Object> {

	private HJWordGamesActivity activity;

	InitDataTask(HJWordGamesActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns unmountSDCard without touching any file when no SD card is mounted, noSpace when
	 * copying the database files fails, and normal otherwise.
	 */
	private StorageState prepareData() {

		StorageState storageState;
		if (!AppUtils.isSdCardMounted()) {
			storageState = StorageState.unmountSDCard;
		} else {
			// Starts as true, so a SQLiteException during the check counts as no books and leads
			// to the copy.
			boolean isBooksEmpty = true;
			try {
				isBooksEmpty = DatabaseManager.getBookDb().isBooksEmpty();
			} catch (SQLiteException e) {
				e.printStackTrace();
			}

			if (isBooksEmpty) {
				// The book database is closed before its files are copied over, then reopened by
				// name once the copy succeeds.
				DatabaseManager.getBookDb().closeDatabase();
				if (!activity.copyDatabaseFiles()) {
					return StorageState.noSpace;
				}
				DatabaseManager.getBookDb().openDatabase(
						DatabaseManager.bookDbName);
			}
			DatabaseManager.getUserDb().getWritableDatabase();
			DatabaseManager.getUserDb().fillMissingMd5();

			try {
				// A .nomedia file in appDataDir keeps the media scanner out of app files; failing to
				// create it is ignored.
				File file = new File(AppUtils.appDataDir + ".nomedia");
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}

			storageState = StorageState.normal;
		}
		return storageState;
	}

	protected final Object doInBackground(Object... params) {
		return prepareData();
	}

	protected final void onPostExecute(Object result) {
		StorageState state = (StorageState) result;
		super.onPostExecute(state);
		if (state == StorageState.unmountSDCard) {
			activity.showExitDialog(R.string.no_sdcard);
		} else if (state == StorageState.noSpace) {
			activity.showExitDialog(R.string.no_space);
		} else {
			activity.gotoNextActivity(state);
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		if (AppUtils.isSdCardMounted()) {
			int count = activity.databaseFiles.length;
			for (int i = 0; i < count; i++) {
				try {
					DatabaseManager.getDatabase(i).getWritableDatabase();
				} catch (Exception e) {
					// 打开失败时删除损坏的数据库文件后重试
					String filePath = AppUtils.appDataDir + activity.databaseFiles[i];
					File file = new File(filePath);
					if (file.exists()) {
						file.delete();
					}
					DatabaseManager.getDatabase(i).getWritableDatabase();
				}
			}
		}
	}
}
