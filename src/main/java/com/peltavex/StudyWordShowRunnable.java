/*
 * Redraws the study screen for currentIndex as it stands when this runs, not as it was when
 * posted.
 */
package com.peltavex;

final class StudyWordShowRunnable implements Runnable {

	private HJStudyWordActivity owner;

	StudyWordShowRunnable(HJStudyWordActivity activity) {

		owner = activity;
	}

	@Override
    public final void run() {

		owner.showWord(owner.currentIndex);
	}
}
