/*
 * Click handler that moves the study screen back to the previous word through showPreviousWord.
 */
package com.peltavex;

import android.view.View;

final class StudyWordPrevClickListener implements View.OnClickListener {

	private HJStudyWordActivity owner;

	StudyWordPrevClickListener(HJStudyWordActivity activity) {

		owner = activity;
	}

	@Override
    public final void onClick(View v) {

		HJStudyWordActivity.showPreviousWord(owner);
	}
}
