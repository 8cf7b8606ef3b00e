/*
 * Forwards every broadcast it receives to RemindReviewService. The BOOT_COMPLETED extra is true
 * only when the intent's action is the boot-completed action.
 */
package com.peltavex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the review alarm and boot, and starts RemindReviewService.
 * On boot the service arms the alarm again.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, RemindReviewService.class);
        // equals is called on the constant, so an intent with a null action gives false instead of
        // throwing.
        service.putExtra("BOOT_COMPLETED", Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()));
        context.startService(service);
    }
}
