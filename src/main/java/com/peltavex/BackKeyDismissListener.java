package com.peltavex;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the back key so the dialog is not closed by it.
 */
final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
	private PrepareBookTask host;

	BackKeyDismissListener(PrepareBookTask host) {
		this.host = host;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true only for back lets all other keys reach the dialog normally.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
