/*
 * Dialog button handler that starts the background update service from the sync owner's context,
 * whichever button is pressed. It passes the stored APK URL unchanged as the "apkUrl" extra.
 */
package com.peltavex;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltavex.service.DetectionSoftUpdateService;

final class UpdateInstallClickListener implements DialogInterface.OnClickListener {
	private SettingsSync sync;
	private String apkUrl;

	UpdateInstallClickListener(SettingsSync sync, String apkUrl) {
		this.sync = sync;
		this.apkUrl = apkUrl;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent serviceIntent = new Intent(this.sync.owner, DetectionSoftUpdateService.class);
		serviceIntent.putExtra("apkUrl", this.apkUrl); //放置新版本的下载地址APK
		this.sync.owner.startService(serviceIntent); //启动后台下载服务
 	}
}
