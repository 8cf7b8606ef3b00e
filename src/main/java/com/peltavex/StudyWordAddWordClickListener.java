/*
 * Toggles the current study word in the word book. A word already there is removed; otherwise it
 * is added, unless the book is full. The icon and a toast are updated to match.
 */
package com.peltavex;

import android.view.View;

import com.peltavex.database.DatabaseManager;
import com.peltavex.model.Exercise;

final class StudyWordAddWordClickListener implements View.OnClickListener {

	private HJStudyWordActivity owner;

	StudyWordAddWordClickListener(HJStudyWordActivity activity) {

		owner = activity;
	}

	@Override
    public final void onClick(View v) {

		Exercise exercise = (Exercise) owner.studyList.get(owner.currentIndex);

		if (DatabaseManager.getUserDb().containsWord(
        exercise.getWord().getMd5(),
				owner.wordBook)) {

			owner.favoriteButton
					.setImageResource(R.drawable.favorite_king);
			owner.shortToast(R.string.delete_success);

			DatabaseManager.getUserDb().removeWord(
					exercise.getWord().getMd5(),
					owner.wordBook);
		} else {

			// A full book, for example 200 of 200, shows the cannot-add dialog and leaves the icon
			// unchanged.
			if (owner.wordBook.getWordCount() >= owner.wordBook.getMaxWordCount()) {
				owner.showCantAddWordDialog();
			} else {
				owner.favoriteButton.setImageResource(R.drawable.already);
				owner.shortToast(R.string.add_success);

				DatabaseManager.getUserDb().addWord(exercise,
						owner.wordBook);
			}
		}
	}
}
