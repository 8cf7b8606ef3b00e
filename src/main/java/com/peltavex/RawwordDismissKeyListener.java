/*
 * Dismisses the dialog directly on Back, which works even when the dialog is not cancelable;
 * returning false still lets the dialog's own key handling run.
 */
package com.peltavex;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class RawwordDismissKeyListener implements DialogInterface.OnKeyListener {

	private HJRawwordActivity owner;

	RawwordDismissKeyListener(HJRawwordActivity activity) {

		owner = activity;
	}

	@Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			dialog.dismiss();
		}
		return false;
	}
}
