/*
 * Posted by RemindReviewService to replace any running ReviewReminderTask with a new one for the
 * service's current userId.
 */
package com.peltavex.service;

import android.os.AsyncTask;

final class ReviewReminderRunnable implements Runnable {

	private RemindReviewService service;
	
	ReviewReminderRunnable(RemindReviewService s) {
		service = s;
	}

	/**
	 * To run the ReviewReminderTask, if that Task is running then cancel it first.
	 * Then remove the Runnable from the handler.
	 */
	@Override
	public final void run() {
		if (service.reminderTask != null && service.reminderTask.getStatus() == AsyncTask.Status.RUNNING) {
			service.reminderTask.cancel(true);
		}
		service.reminderTask = new ReviewReminderTask(service);
		service.reminderTask.execute(new String[]{service.userId});
		// Drops any further queued posts of this runnable, so starts that arrive close together
		// launch only one task.
		service.handler.removeCallbacks(service.reminderRunnable);

	}

}
