package com.peltavex.task;

import android.os.AsyncTask;

import com.peltavex.database.DatabaseManager;
import com.peltavex.model.Word;
import com.peltavex.util.AppUtils;

import java.util.List;

/**
 * 词表加载任务
 */
public class LoadWordsTask extends AsyncTask<Object, Integer, List<Word>> {
	@Override
	protected List<Word> doInBackground(Object... params) {
		if ( ! AppUtils.isSdCardMounted() ) {
			return null;
		}

		List<Word> words = DatabaseManager.getBookDb().getWords("en", 0);
		return words;
	}
}
