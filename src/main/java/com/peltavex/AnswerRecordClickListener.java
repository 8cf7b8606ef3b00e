/*
 * On each tap, saves a review schedule update for the current word and resets the button label. It
 * then advances the shared index and either shows the next word or ends the round.
 */
package com.peltavex;

import android.view.View;

import com.peltavex.database.DatabaseManager;

final class AnswerRecordClickListener implements View.OnClickListener {
	private HJRawwordPlayActivity activity;
	
	AnswerRecordClickListener(HJRawwordPlayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.forgetButton.setText(R.string.rawword_answer);
		DatabaseManager.getUserDb().updateReviewSchedule(activity.currentItem, activity.wordTable);
		
		// 看是否已完成此轮所有单词
		activity.index++;
		// With wordCount 10, the tap on the tenth word raises index from 9 to 10 and ends the
		// round.
		if (activity.index == activity.wordCount) {
			// 已完成此轮所有单词
			HJRawwordPlayActivity.onAllWordsPlayed(activity);
		} else {
			// 没完成，继续下一个单词
			HJRawwordPlayActivity.showNextWord(activity);
		}
	}
}
