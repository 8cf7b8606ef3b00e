/*
 * Marks the current word as learned in the word table and changes the forget button's label, then
 * shows the next word or ends the session.
 */
package com.peltavex;

import android.view.View;

import com.peltavex.database.DatabaseManager;

final class RawwordPlayNextClickListener implements View.OnClickListener {
	private HJRawwordPlayActivity activity;

	RawwordPlayNextClickListener(HJRawwordPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.forgetButton.setText(R.string.str_review_back);

		DatabaseManager.getUserDb().markWordLearned(activity.currentItem, activity.wordTable);

		// index is incremented before the comparison, so a click made while index is wordCount - 1
		// ends the session instead of showing another word.
		if (++activity.index == activity.wordCount) {
			HJRawwordPlayActivity.onAllWordsPlayed(activity);
		} else {
			HJRawwordPlayActivity.showNextWord(activity);
		}
	}
}
