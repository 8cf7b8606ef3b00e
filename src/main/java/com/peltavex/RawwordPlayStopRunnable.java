/*
 * Starts the sync task with argument 1, then removes any pending finishSyncRunnable so the delayed
 * finish does not also run.
 */
package com.peltavex;

final class RawwordPlayStopRunnable implements Runnable {

	private HJRawwordPlayActivity owner;

	RawwordPlayStopRunnable(HJRawwordPlayActivity activity) {

		owner = activity;
	}

	@Override
    public final void run() {

		HJRawwordPlayActivity.startSyncTask(owner, 1);
		owner.handler.removeCallbacks(owner.finishSyncRunnable);
	}
}
