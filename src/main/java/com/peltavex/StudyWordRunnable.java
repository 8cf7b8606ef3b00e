/*
 * Plays the sentence sound on the study screen when the handler runs it.
 */
package com.peltavex;

final class StudyWordRunnable implements Runnable {

	private HJStudyWordActivity owner;

	StudyWordRunnable(HJStudyWordActivity activity) {

		owner = activity;
	}

	@Override
    public final void run() {

		HJStudyWordActivity.playSentenceSound(owner);
	}
}
