/*
 * Started service that reminds the user to review. Each start reads the stored user id and the
 * remind preference. It then either posts ReviewReminderRunnable, which launches a
 * ReviewReminderTask that posts or skips the notification, or it stops at once. The runnable, the
 * task and StopReminderReceiver all share the handler, notification, notificationManager and
 * userId fields. stopReminder is the common exit: it cancels a running task before calling
 * stopSelf.
 */
package com.peltavex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.peltavex.R;
import com.peltavex.util.AppUtils;

/**
 * Service to schedule review counting task. If the review count is greater than zero,
 * a Notification will pop in the status bar to inform the user to do review.
 */
public class RemindReviewService extends Service {

	Handler handler = null;
	Runnable reminderRunnable = new ReviewReminderRunnable(this);
	ReviewReminderTask reminderTask = null;

	NotificationManager notificationManager;
	Notification notification;
	private StopReminderReceiver receiver = null;

	String userId;

	/**
	 * Stop the reminder
	 */
	final void stopReminder() {
		// Only a RUNNING task is cancelled; a task that has finished or not started is left as it
		// is.
		if (reminderTask != null && reminderTask.getStatus() == AsyncTask.Status.RUNNING) {
			reminderTask.cancel(true);
		}
		RemindReviewService.this.stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// This is not a bound service
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
		// This single Notification is refilled by every ReviewReminderTask that finds words to
		// review.
		notification = new Notification(R.drawable.icon_in_status_bar, "", System.currentTimeMillis());

		// Register 'stop reminder' broadcast receiver.
		receiver = new StopReminderReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.hjwordgames.noservice");
		this.registerReceiver(receiver, filter);

		handler = new Handler();

	}

	@Override
	public void onDestroy() {
		this.unregisterReceiver(receiver);
		super.onDestroy();

	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Falls back to "0" when no user is stored; ReviewReminderTask parses this value as an
		// integer id.
		userId = getSharedPreferences("userInfo", MODE_PRIVATE).getString("userid", "0");
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		boolean toRemind = settings.getBoolean(getString(R.string.toRemindKey), true);
		if (toRemind) {
			// The 100 ms delay moves the task launch onto the handler's queue instead of running
			// it inside onStart.
			handler.postDelayed(reminderRunnable, 100);
			// A null intent counts as a normal start; only a boot start schedules the alarm
			// through AppUtils.scheduleAlarm.
			boolean bootStart = intent != null && intent.getBooleanExtra("BOOT_COMPLETED", false);
			if (bootStart)
				AppUtils.scheduleAlarm(this);
		} else {
			stopReminder();
		}
	}
}
