/*
 * Runs for RemindReviewService: it queries the review count in the background, then on the main
 * thread either refreshes the reminder notification with that count or stops the service through
 * stopReminder. A count of zero, an unmounted card, a missing user database and any error all lead
 * to the stop path.
 */
package com.peltavex.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.peltavex.HJHomepageActivity;
import com.peltavex.R;
import com.peltavex.database.DatabaseManager;
import com.peltavex.util.AppUtils;

import java.io.File;

/**
 * Gets the count of words to-be-reviewed, and shows a notification in the
 * status bar to inform user to do review if the number of to-be-reviewed words is greater than 0.
 */
public final class ReviewReminderTask extends AsyncTask<Object, Object, Object> {

	private RemindReviewService service;
	
	public ReviewReminderTask(RemindReviewService s) {
		service = s;
	}
	
	/**
	 * Get the count of words to-be-reviewed of current user
	 */
	private static Integer queryReviewCount(String... params) {
		// Starts at 0 so every path returns a number and never null, because onPostExecute unboxes
		// the result.
		Integer count = 0;

		try {
			// The query runs only when the card is mounted and the user database file exists.
			if (!AppUtils.isSdCardMounted() || !new File(AppUtils.appDataDir + DatabaseManager.userDbName).exists()) {
				count = 0;
			} else {
				count = DatabaseManager.getUserDb().getReviewWordCount(Integer.parseInt(params[0]));
			}

		} catch (Exception e) {
			e.printStackTrace();
			count = 0;
		}

		return count;
	}
	
	
	@Override
	protected Object doInBackground(Object[] params) {
		return queryReviewCount((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		Integer count = (Integer)result;
		super.onPostExecute(count);
		if (count > 0) {
			// Removes the earlier reminder before posting the updated one under the same id.
			service.notificationManager.cancel(12356);
			// Every # in the text becomes the count; e.g. a count of 12 turns each # into 12.
			String statusText = service.getString(R.string.reviewWaitingPromptInStatusBar).replace("#", String.valueOf(count));
			service.notification.tickerText = statusText;
			// Auto-cancel dismisses the reminder once the user taps it, which opens
			// HJHomepageActivity.
			service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			service.notification.sound = Uri.parse("android.resource://" + service.getPackageName() + "/" + R.raw.notice_sms);
			Intent intent = new Intent(service, HJHomepageActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
			service.notification.setLatestEventInfo(service, service.getString(R.string.app_name), statusText, pendingIntent);
			service.notificationManager.notify(12356, service.notification);
		} else {
			// With no words to review, no notification is posted and the service stops.
			service.stopReminder();
		}
		

	}
	
}
