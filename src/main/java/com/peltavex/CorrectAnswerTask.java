/*
 * Re-enables the answer options and then moves the recite screen on to the next question.
 */
package com.peltavex;

final class CorrectAnswerTask implements Runnable {

	private HJReciteActivity owner;

	CorrectAnswerTask(HJReciteActivity activity) {

		owner = activity;
	}

	@Override
    public final void run() {

		owner.enableOptions();
		owner.advanceQuestion();
	}
}
