/*
 * Dialog click handler that starts DetectionSoftUpdateService with the host's loginActivity as
 * context and the stored APK URL under the extra "apkUrl". It does not check which button was
 * pressed, so any button it is attached to starts the service.
 */
package com.peltavex;

import android.content.DialogInterface;
import android.content.Intent;

import com.peltavex.service.DetectionSoftUpdateService;

/**
 * 软检更新中对话框的点击监听类
 * 
 */
final class ApkDownloadClickListener implements DialogInterface.OnClickListener {
	
	private SoftUpdateHost host;
	private String apkUrl;
	
	ApkDownloadClickListener(SoftUpdateHost host, String apkUrl) {
		this.host = host;
		this.apkUrl = apkUrl;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(host.loginActivity,
				DetectionSoftUpdateService.class);
		intent.putExtra("apkUrl", apkUrl);
		host.loginActivity.startService(intent);// 启动一个下载的Service
	}
}
