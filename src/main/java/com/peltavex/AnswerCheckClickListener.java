/*
 * Handles the card button of a review round in two taps. The first tap flips the card and relabels
 * the button; the second records the word as forgotten and then shows the next word or ends the
 * round.
 */
package com.peltavex;

import android.view.View;

import com.peltavex.database.DatabaseManager;

final class AnswerCheckClickListener implements View.OnClickListener {
	private HJRawwordPlayActivity activity;
	
	AnswerCheckClickListener(HJRawwordPlayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// Matching the button text also lets the second step run when isFlipped is still false.
		// The else branch only runs with isFlipped false, so its toggle always sets isFlipped to
		// true.
		if (activity.isFlipped || activity.getString(R.string.rawword_check).equals(activity.forgetButton.getText().toString())) {
			activity.forgetButton.setText(R.string.rawword_answer);
			DatabaseManager.getUserDb().markWordForgotten(activity.currentItem, activity.wordTable);
			// 看是否已完成此轮所有单词
			activity.index++;
			if (activity.index == activity.wordCount) {
				// 已完成此轮所有单词
				HJRawwordPlayActivity.onAllWordsPlayed(activity);
			} else {
				// 没完成，继续下一个单词
				HJRawwordPlayActivity.showNextWord(activity);
			}
		} else {
			// 翻转卡片，并更改按钮文字
			activity.isFlipped = !activity.isFlipped;
			activity.flipCard();
			activity.forgetButton.setText(R.string.rawword_check);
		}
	}
}
