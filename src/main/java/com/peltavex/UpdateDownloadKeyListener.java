package com.peltavex;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class UpdateDownloadKeyListener implements
		DialogInterface.OnKeyListener {
	private SettingsSync sync;

	UpdateDownloadKeyListener(SettingsSync sync) {
		this.sync = sync;
	}

	@Override
	public final boolean onKey(DialogInterface dialog,
			int keyCode, KeyEvent event) {
		// Back cancels syncHelper; returning false still lets the dialog process the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.sync.owner.syncHelper.cancel(true);
			return false;
		} else {
			return false;
		}
	}
}
