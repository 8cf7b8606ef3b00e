package com.peltavex;

import android.view.View;

import com.peltavex.database.DatabaseManager;
import com.peltavex.model.Exercise;

final class ReciteAddWordClickListener implements View.OnClickListener {
	private HJReciteActivity activity;

	ReciteAddWordClickListener(HJReciteActivity activity) {
		this.activity = activity;
	}

	/**
	 * Removes the current word from the rawword book if it is there,
	 * otherwise adds it while the book still has room.
	 */
	@Override
	public final void onClick(View v) {
		Exercise lesson = ((Exercise) activity.reciteList.get(HJReciteActivity.currentIndex));
		// Membership is checked by md5 key in the current rawword book; a word already present is
		// removed.
		if (DatabaseManager.getUserDb().containsWord(lesson.getWord().getMd5(), activity.wordBook)) {
			activity.favoriteButton.setImageResource(R.drawable.favor_icon);
			activity.shortToast(R.string.str_rawword_del_success);

			DatabaseManager.getUserDb().removeWord(lesson.getWord().getMd5(), activity.wordBook);
		} else if (activity.wordBook.getWordCount() < activity.wordBook.getMaxWordCount()) {
			activity.favoriteButton.setImageResource(R.drawable.favored_icon);
			activity.shortToast(R.string.str_rawword_add_success);

			DatabaseManager.getUserDb().addWord(lesson, activity.wordBook);
		} else {
			activity.showCantAddWordDialog();
		}
	}
}
