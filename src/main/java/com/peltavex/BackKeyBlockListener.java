/*
 * Dialog key listener that consumes the back key by returning true and passes every other key on
 * by returning false.
 */
package com.peltavex;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyBlockListener implements DialogInterface.OnKeyListener {
	
	private BookDownloadTask host;
	
	BackKeyBlockListener(BookDownloadTask host) {
		this.host = host;
	}

	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return false;
	}
}
