/*
 * Registered by RemindReviewService for its stop action. Every broadcast it receives removes the
 * review notification and ends the service through stopReminder, which also cancels a running
 * task.
 */
package com.peltavex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StopReminderReceiver extends BroadcastReceiver {
    
    private RemindReviewService service;

    StopReminderReceiver(RemindReviewService s) {
        service = s;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        action.equals("android.hjwordgames.noservice");
        service.notificationManager.cancel(12356);
        service.stopReminder();
    }
}
