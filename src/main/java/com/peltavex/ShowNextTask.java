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
			owner.updateReciteProgress();

			if (owner.answerCorrect) {
				DatabaseManager.getUserDb().saveRightAnswer(owner.getUserID(),
						HJReciteActivity.currentItem.getBookId(), HJReciteActivity.currentItem.getUnitId(),
						HJReciteActivity.currentItem.getWord().getKey(), HJReciteActivity.currentItem.getRightCount());
			} else {
				DatabaseManager.getUserDb().saveWrongAnswer(owner.getUserID(),
						HJReciteActivity.currentItem.getBookId(), HJReciteActivity.currentItem.getUnitId(),
						HJReciteActivity.currentItem.getWord().getKey(), HJReciteActivity.currentItem.getWrongCount());
			}
		}
	}
}
