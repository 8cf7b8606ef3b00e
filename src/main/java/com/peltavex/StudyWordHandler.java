/*
 * Turns handler messages into word navigation on the study screen.
 */
package com.peltavex;

import android.os.Handler;
import android.os.Message;

final class StudyWordHandler extends Handler {

	private HJStudyWordActivity owner;

	StudyWordHandler(HJStudyWordActivity activity) {

		owner = activity;
	}

	// Message 11 (left fling) moves to the next word, 12 to the previous one.
	@Override
    public final void handleMessage(Message msg) {

		super.handleMessage(msg);

		// Going back is ignored at index 0, so there is no step before the first word; message
		// codes other than 11 and 12 do nothing.
		if (msg.what == 11) {

			HJStudyWordActivity.showNextWord(owner);
		} else if ((msg.what == 12)
				&& (owner.currentIndex > 0)) {

			HJStudyWordActivity.showPreviousWord(owner);
		}
	}
}
