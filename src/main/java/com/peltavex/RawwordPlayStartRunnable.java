package com.peltavex;

final class RawwordPlayStartRunnable implements Runnable {

	private HJRawwordPlayActivity owner;

	RawwordPlayStartRunnable(HJRawwordPlayActivity activity) {

		owner = activity;
	}

	@Override
    public final void run() {

		HJRawwordPlayActivity.startPlayTask(owner, 0);
		owner.handler.removeCallbacks(owner.showRunnable);
	}
}
