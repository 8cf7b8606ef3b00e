/*
 * Keeps the back key from closing a dialog: returning true for KEYCODE_BACK consumes it, and
 * returning false lets every other key follow the default handling.
 */
package com.peltavex;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 后退硬件按键监听器类
 * 
 */
final class BackKeyInterceptListener implements DialogInterface.OnKeyListener {

	private BlockingDialogHost host;

	BackKeyInterceptListener(BlockingDialogHost host) {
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
