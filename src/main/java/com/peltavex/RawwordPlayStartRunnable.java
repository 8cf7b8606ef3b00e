/*
 * Starts the sync task with argument 0, then removes any pending backSyncRunnable from the handler
 * so it cannot also run.
 */
package com.peltavex;

final class RawwordPlayStartRunnable implements Runnable {

	private HJRawwordPlayActivity owner;

	RawwordPlayStartRunnable(HJRawwordPlayActivity activity) {

		owner = activity;
	}

	@Override
    public final void run() {

		HJRawwordPlayActivity.startSyncTask(owner, 0);
		owner.handler.removeCallbacks(owner.backSyncRunnable);
	}
}
