/*
 * After a wrong answer, cancels the pending saveAnswerRunnable, shows the controls and displays
 * the skip hint text.
 */
package com.peltavex;

final class WrongAnswerTask implements Runnable {

	private HJReciteActivity owner;

	WrongAnswerTask(HJReciteActivity activity) {

		owner = activity;
	}

	@Override
    public final void run() {

		owner.uiHandler.removeCallbacks(owner.saveAnswerRunnable);
		owner.showControls();
		owner.hintText.setText(owner.getString(R.string.skip_hint));
	}
}
