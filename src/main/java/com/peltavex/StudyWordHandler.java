package com.peltavex;

import android.os.Handler;
import android.os.Message;

final class StudyWordHandler extends Handler {

	private HJStudyWordActivity owner;

	StudyWordHandler(HJStudyWordActivity activity) {

		owner = activity;
	}

	// Message 11 moves to the previous word, 12 to the next one.
	@Override
    public final void handleMessage(Message msg) {

		super.handleMessage(msg);

		if (msg.what == 11) {

			owner.goPrevious();
		} else if ((msg.what == 12)
				&& (owner.currentIndex > 0)) {

			owner.goNext();
		}
	}
}
