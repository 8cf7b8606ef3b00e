/*
 * Moves the study screen to the next word on click, the same step that message 11 triggers.
 */
package com.peltavex;

import android.view.View;

final class StudyWordNextClickListener implements View.OnClickListener {

	private HJStudyWordActivity owner;

	StudyWordNextClickListener(HJStudyWordActivity activity) {

		owner = activity;
	}

	@Override
    public final void onClick(View v) {

		HJStudyWordActivity.showNextWord(owner);
	}
}
