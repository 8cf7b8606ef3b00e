/*
 * Posts a download notification when created; on each start it checks external storage and the
 * apkUrl extra before launching an ApkDownloadTask, which then drives the notification and stops
 * the service. The notificationManager, notification and downloadTask fields are package-private
 * because ApkDownloadTask and AppQuitReceiver read and change them directly. An AppQuitReceiver is
 * registered in onCreate and unregistered in onDestroy, and it can cancel the download and stop
 * the service early.
 */
package com.peltavex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.peltavex.HJHomepageActivity;
import com.peltavex.R;

/**
 * 软件升级的Service，下载APK并打开安装。
 */
public class DetectionSoftUpdateService extends Service {

    private AppQuitReceiver quitReceiver = null;
    /**
     * ApkDownloadTask and AppQuitReceiver post and cancel through this manager under the same
     * notification id.
     */
    NotificationManager notificationManager;
    Notification notification;
    ApkDownloadTask downloadTask;

    @Override
    public IBinder onBind(Intent intent) {
        // This is not a bound service
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        // 设置状态栏
        notificationManager = (NotificationManager) this
                .getSystemService(NOTIFICATION_SERVICE);
        notification = new Notification();
        RemoteViews view = new RemoteViews(this.getPackageName(),
                R.layout.layout_in_notification);
        // The failure prompt stays hidden until the failure branch of ApkDownloadTask shows it and
        // hides the progress layout.
        view.setViewVisibility(R.id.promptText, View.GONE);
        notification.contentView = view;
        notification.icon = android.R.drawable.stat_sys_download;

        Intent statusbarIntent = new Intent(this, HJHomepageActivity.class);
        statusbarIntent
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        PendingIntent pendIntent = PendingIntent.getActivity(this, 0,
                statusbarIntent, 0);
        notification.contentIntent = pendIntent;

        // Posted right away, so the notification is visible before any download starts, even if
        // onStart then stops the service.
        notificationManager.notify(19988, notification);
        
        quitReceiver = new AppQuitReceiver(this);
        IntentFilter filter = new IntentFilter();
        // AppQuitReceiver also needs the app_quit extra set to true before it acts on this action.
        filter.addAction("android.hjwordgames.noservice");
        this.registerReceiver(quitReceiver, filter);
    }

    @Override
    public void onDestroy() {
        this.unregisterReceiver(quitReceiver);
        super.onDestroy();
    }
    
    /**
     * Starts the APK download if external storage is mounted and an APK url was given.
     */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
        
        // Without mounted external storage the service stops before any task is created.
        if (! Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(this, R.string.sdcardNotMountedPrompt, Toast.LENGTH_SHORT).show();
            this.stopSelf();
            return;
        }
        
        String apkUrl = intent == null ? null : intent.getStringExtra("apkUrl");
        // isEmpty covers a null intent as well as a missing or empty extra.
        if(TextUtils.isEmpty(apkUrl)) {
        	Toast.makeText(this, R.string.apkUrlNotExist, Toast.LENGTH_SHORT).show();
        	this.stopSelf();
        }
        else	{
            // A start that arrives while a download is RUNNING is ignored, so two downloads never
            // write the same file at once.
            if (downloadTask == null || downloadTask.getStatus() != AsyncTask.Status.RUNNING) {
                downloadTask = new ApkDownloadTask(this);
                downloadTask.execute(new String[]{apkUrl});
            }
        }
    }
}
