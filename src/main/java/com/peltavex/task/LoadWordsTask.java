package com.peltavex.task;

import android.os.AsyncTask;

import com.peltavex.database.DatabaseManager;
import com.peltavex.model.Word;
import com.peltavex.util.AppUtils;

import java.util.List;

/**
 * 词表加载任务
 */
public class LoadWordsTask extends AsyncTask<Object, Integer, Object> {
	@Override
	protected List<Word> doInBackground(Object... params) {
		if ( ! AppUtils.isSdCardMounted() ) {
			return null;
		}

		List<Word> words = DatabaseManager.getBookDb().getBooksByLang("en", 0);
		return words;
	}
}
