/*
 * Ends an update download when a broadcast carries the boolean extra app_quit set to true: it
 * removes the download notification, cancels a running ApkDownloadTask and stops the owning
 * DetectionSoftUpdateService.
 */
package com.peltavex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

/**
 * Receiver to handle app quit
 */
final class AppQuitReceiver extends BroadcastReceiver {

    private DetectionSoftUpdateService service;

    AppQuitReceiver(DetectionSoftUpdateService s) {
        service = s;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean isAppQuit = intent.getBooleanExtra("app_quit", false);
        if (isAppQuit) {
            service.notificationManager.cancel(19988);
            // Only a RUNNING task is cancelled; cancel(true) makes the isCancelled check in
            // downloadApk end its read loop.
            if (service.downloadTask != null && service.downloadTask.getStatus() == AsyncTask.Status.RUNNING)
                service.downloadTask.cancel(true);
            service.stopSelf();
        }
    }
}
