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
		HJRawwordPlayActivity a = this.activity;

		a.forgetButton.setText(R.string.str_review_back);

		DatabaseManager.getUserDb().markWordLearned(a.currentItem, a.wordTable);

		// Pre-increment: when the next index equals wordCount, playback ends instead of playing
		// past the last word.
		if (++a.index == a.wordCount) {
			HJRawwordPlayActivity.onAllWordsPlayed(a);
		} else {
			HJRawwordPlayActivity.showNextWord(a);
		}
	}
}
