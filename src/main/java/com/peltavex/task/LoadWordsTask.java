/*
 * Loads English word books from the book database off the UI thread, and returns null when the SD
 * card is not mounted.
 */
package com.peltavex.task;

import android.os.AsyncTask;

import com.peltavex.database.DatabaseManager;
import com.peltavex.model.BookProgress;
import com.peltavex.util.AppUtils;

import java.util.List;

/**
 * 词表加载任务
 */
public class LoadWordsTask extends AsyncTask<Object, Integer, Object> {
	@Override
	protected List<BookProgress> doInBackground(Object... params) {
		if ( ! AppUtils.isSdCardMounted() ) {
			return null;
		}

		return DatabaseManager.getBookDb().getBooksByLang("en", 0);
	}
}
