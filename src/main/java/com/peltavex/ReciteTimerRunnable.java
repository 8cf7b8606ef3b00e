/*
 * Counts a question down in one-second steps, lowering progress by one and updating the bar on
 * each run.
 */
package com.peltavex;

final class ReciteTimerRunnable implements Runnable {

	private HJReciteActivity owner;

	ReciteTimerRunnable(HJReciteActivity activity) {

		owner = activity;
	}

	@Override
    public final void run() {

		owner.progress--;
		owner.progressBar.setProgress(owner.progress);

		// The timeout runs only when progress reaches zero without a correct answer, with the word
		// audio played first if autoPlaySound is set; otherwise timeoutRunnable is posted again.
		if ((owner.progress == 0) && !owner.answerCorrect) {
			if (owner.autoPlaySound) {
				owner.playWordAudio();
			}

			owner.handleTimeout();
		} else {

			owner.timerHandler.postDelayed(owner.timeoutRunnable, 1000L);
		}
	}
}
