/*
 * Replays the current word's sound on demand through playWordSoundManually when the view is
 * clicked.
 */
package com.peltavex;

import android.view.View;

final class StudyWordBackClickListener implements View.OnClickListener {

	private HJStudyWordActivity owner;

	StudyWordBackClickListener(HJStudyWordActivity activity) {

		owner = activity;
	}

	@Override
    public final void onClick(View v) {

		HJStudyWordActivity.playWordSoundManually(owner);
	}
}
