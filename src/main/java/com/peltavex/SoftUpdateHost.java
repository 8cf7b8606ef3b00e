/*
 * Handles the update check result for the login screen. When the reported version code is higher
 * than the installed one, it shows a dialog that cannot be cancelled, whose confirm button starts
 * ApkDownloadClickListener with the reported url.
 */
package com.peltavex;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.peltavex.task.VersionCheckTask;
import com.peltavex.util.AppInfoUtils;

final class SoftUpdateHost extends VersionCheckTask {
	final HJLoginActivity loginActivity;

	SoftUpdateHost(final HJLoginActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	protected final void onPostExecute(final Object object) {
		final String[] result = (String[]) object;
		super.onPostExecute(result);

		// 如果请求过程没有失败，比较版本号，如果服务器上版本号比本地大
		// 弹出确认对话框，点击后开始下载
		if ((result != null) && (Integer.parseInt(result[0]) > AppInfoUtils.getVersionCode(this.loginActivity))) {
			String downloadUrl = result[1];
			String updateMsg = result[2];
			if (TextUtils.isEmpty(updateMsg)) updateMsg = this.loginActivity.getString(R.string.softupdate_default_message);
			
			new AlertDialog.Builder(this.loginActivity).setTitle(R.string.title_softupdate_available).setMessage(updateMsg).setCancelable(false)
					.setNegativeButton(R.string.cancel, null)
					.setPositiveButton(R.string.confirm, new ApkDownloadClickListener(this, downloadUrl)).show();
		}
	}
}
