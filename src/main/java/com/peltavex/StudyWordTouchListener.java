/*
 * Feeds every touch to the owner's gesture detector and returns its result, so touches the
 * detector does not handle reach the view's normal handling.
 */
package com.peltavex;

import android.view.MotionEvent;
import android.view.View;

final class StudyWordTouchListener implements View.OnTouchListener {

	private HJStudyWordActivity owner;

	StudyWordTouchListener(HJStudyWordActivity activity) {

		owner = activity;
	}

	@Override
    public final boolean onTouch(View v, MotionEvent event) {

		return owner.gestureDetector.onTouchEvent(event);
	}
}
