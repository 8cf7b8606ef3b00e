/*
 * Checks for an app update. Before the check a progress dialog is shown. Afterwards the dialog is
 * dismissed and the result is compared with the installed version code, which ends in a toast or
 * an upgrade dialog.
 */
package com.peltavex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.peltavex.task.VersionCheckTask;
import com.peltavex.util.AppInfoUtils;

public final class SettingsSync extends VersionCheckTask {

	final HJSettingActivity owner;

	public SettingsSync(HJSettingActivity activity) {

		owner = activity;
	}

	@Override
    protected final void onPostExecute(Object result) {

		String[] versionInfo = (String[]) result;
		super.onPostExecute(versionInfo);

		owner.progressDialog.dismiss();

		// A null result is treated as a network error.
		if (versionInfo == null) {
			owner.shortToast(R.string.net_error);
		} else {
			// versionInfo holds the remote version code, the download link and a description. For
			// example, a remote "12" with installed code 12 counts as latest, while 13 opens the
			// upgrade dialog.
			if (Integer.parseInt(versionInfo[0]) <= AppInfoUtils.getVersionCode(owner)) {
				owner.shortToast(R.string.app_is_latest);
			} else {
				String downloadLink = versionInfo[1];
				String updateDesc = versionInfo[2];

				// An empty description is replaced by a stock string.
				updateDesc = TextUtils.isEmpty(updateDesc) ? owner
						.getString(R.string.u_have_latest) : updateDesc;

				new AlertDialog.Builder(owner).setTitle(R.string.latest_ver)
						.setMessage(updateDesc)
						.setNegativeButton(R.string.cancel, null)
						.setPositiveButton(R.string.upgrade,
								new UpdateInstallClickListener(SettingsSync.this,
										downloadLink)).show();
			}
		}
	}

	@Override
    protected final void onPreExecute() {

		super.onPreExecute();
		owner.progressDialog = new ProgressDialog(owner);
		owner.progressDialog.setTitle(R.string.check_update);
		owner.progressDialog.setMessage(owner.resources.getString(R.string.await));
		owner.progressDialog
				.setOnKeyListener(new UpdateDownloadKeyListener(SettingsSync.this));
		owner.progressDialog.show();
	}
}
