/*
 * Downloads a file from the URL given to execute into AppUtils.apkPath on a background thread,
 * reporting whole-percent progress in the DetectionSoftUpdateService notification, then on the
 * main thread either opens the package installer or turns the notification into a failure prompt.
 * The task reads and changes the service's notification and notificationManager and always stops
 * the service when it finishes. onPreExecute sets the bar to 0%, onProgressUpdate moves it, and
 * onPostExecute chooses its branch by whether downloadApk returned a file.
 */
package com.peltavex.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.peltavex.R;
import com.peltavex.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new APK, shows the progress in the notification and opens the installer.
 */
final class ApkDownloadTask extends AsyncTask<Object, Object, Object> {

    private DetectionSoftUpdateService service;

    ApkDownloadTask(DetectionSoftUpdateService s) {
        service = s;
    }

    /**
     * Returns the written file only when the server reported a positive length and exactly that
     * many bytes were read. An unknown or zero length, a short stream, a cancellation during the
     * loop or any exception gives null. Only params[0] is used.
     */
    private File downloadApk(String... params) {
        try {
            int previous = 0;
            URL url = new URL(params[0]);
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            try {
                int fileLength = urlConn.getContentLength();

                // A missing or zero Content-Length skips the download entirely, because the
                // percentage below divides by fileLength.
                if (fileLength > 0) {
                    InputStream input = urlConn.getInputStream();
                    FileOutputStream output = new FileOutputStream(AppUtils.apkPath);
                    byte[] buffer = new byte[8192];
                    int bytes = 0;

                    try {
                        for (;;) {
                            int readBytes = input.read(buffer);
                            if (readBytes == -1) {
                                break;
                            }

                            output.write(buffer, 0, readBytes);
                            bytes += readBytes;

                            // The long multiplication keeps bytes * 100 from overflowing int for
                            // large files; e.g. 4096 of 8192000 bytes gives 409600 / 8192000 = 0,
                            // so nothing is published until a full percent is reached.
                            int current = (int) (bytes * 100L / fileLength);

                            // Publishing only when the percent changes limits notification updates
                            // to about 100 per download.
                            if (current != previous) {
                                this.publishProgress(new Integer[]{current});
                                previous = current;
                            }

                            // test whether the downloading process gone.
                            if (isCancelled()) {
                                // A cancelled download leaves bytes below fileLength, so the check
                                // after the loop returns null for it.
                                break;
                            }
                        }
                        output.flush();
                    } finally {
                        // Both streams are closed even when read or write throws.
                        output.close();
                        input.close();
                    }

                    // A stream that ended early is not handed to the installer, because the byte
                    // count must equal the announced length.
                    if (bytes == fileLength) {
                        return new File(AppUtils.apkPath);
                    }
                }
            } finally {
                urlConn.disconnect();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // AsyncTask passes on the array given to execute; DetectionSoftUpdateService passes a
        // String[], which makes this cast hold.
        return downloadApk((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        File apk = (File) result;
        // result is null whenever downloadApk failed; exists() also checks that the file is still
        // on disk.
        if (apk != null && apk.exists()) {
            // make the downloaded apk executable
            String cmd = "chmod +x " + apk.getPath();
            try {
                // The process is started but never waited for; an IOException only gets logged,
                // and installation goes on.
                Runtime.getRuntime().exec(cmd);
            } catch (IOException e) {
                e.printStackTrace();
            }

            Uri uri = Uri.fromFile(apk);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is required because the activity is started from a Service context rather
            // than an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            long[] pattern = { 80, 80 };
            service.notification.vibrate = pattern;
            service.notification.icon = android.R.drawable.stat_sys_download_done;
            service.notification.defaults = Notification.DEFAULT_SOUND;

            // The same install intent becomes the notification's tap action and is also started
            // directly below.
            PendingIntent contentIntent = PendingIntent.getActivity(service, 0, intent, 0);
            service.notification.contentIntent = contentIntent;
            service.notificationManager.notify(19988, service.notification);

            service.notificationManager.cancel(19988);

            service.startActivity(intent);
        } else {
            // On failure the toast is shown, the progress layout is hidden, the prompt text is
            // shown and tapping dismisses the notification, which stays posted after the service
            // stops.
            Toast.makeText(service, R.string.failToDownloadApkPrompt, Toast.LENGTH_SHORT).show();
            service.notification.icon = android.R.drawable.stat_notify_error;
            service.notification.flags = Notification.FLAG_AUTO_CANCEL;
            service.notification.contentView.setViewVisibility(R.id.contentLayout, View.GONE);
            service.notification.contentView.setViewVisibility(R.id.promptText, View.VISIBLE);
            service.notificationManager.notify(19988, service.notification);
        }
        // Runs on both branches, so the service ends after every download attempt.
        service.stopSelf();
    }

    @Override
    protected void onPreExecute() {
        // Sets the bar to 0 of 100 before any bytes arrive, so a task started again on the same
        // service begins with an empty bar.
        service.notification.contentView.setProgressBar(R.id.progress, 100, 0, false);
        service.notification.contentView.setTextViewText(R.id.percent, "0%");
        service.notificationManager.notify(19988, service.notification);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        Integer[] progress = (Integer[]) values;
        // values holds the single Integer from publishProgress; e.g. 37 sets the bar to 37 of 100
        // and the label to 37%.
        service.notification.contentView.setProgressBar(R.id.progress, 100, progress[0], false);
        service.notification.contentView.setTextViewText(R.id.percent, progress[0].toString() + "%");
        service.notificationManager.notify(19988, service.notification);
    }
}
