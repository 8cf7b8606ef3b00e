/*
 * Saves the outcome of the current recite item. If an item exists, the word list is marked as
 * changed. Then either its right count or its wrong count is written for this user, book, unit and
 * word.
 */
package com.peltavex;

import com.peltavex.database.DatabaseManager;

final class ShowNextTask implements Runnable {

	private HJReciteActivity owner;

	ShowNextTask(HJReciteActivity activity) {

		owner = activity;
	}

	@Override
    public final void run() {

		if (HJReciteActivity.currentItem != null) {
			owner.markWordsChanged();

			// answerCorrect chooses which counter is stored; the value written is the item's own
			// current count.
			if (owner.answerCorrect) {
				DatabaseManager.getUserDb().setRightCount(owner.getUserID(),
						HJReciteActivity.currentItem.getBookId(), HJReciteActivity.currentItem.getUnitId(),
						HJReciteActivity.currentItem.getWord().getWord(), HJReciteActivity.currentItem.getRightCount());
			} else {
				DatabaseManager.getUserDb().setWrongCount(owner.getUserID(),
						HJReciteActivity.currentItem.getBookId(), HJReciteActivity.currentItem.getUnitId(),
						HJReciteActivity.currentItem.getWord().getWord(), HJReciteActivity.currentItem.getWrongCount());
			}
		}
	}
}
