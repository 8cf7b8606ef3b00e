/*
 * Dialog key listener that consumes the back key so it cannot close the dialog. Every other key
 * passes through because the method returns false.
 */
package com.peltavex;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class RawwordPlayBackKeyListener implements
		DialogInterface.OnKeyListener {

	private HJRawwordPlayActivity activity;

	RawwordPlayBackKeyListener(HJRawwordPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return false;
	}
}
