/*
 * Dialog key listener that returns true for every key event, so no key reaches the dialog's
 * default handling.
 */
package com.peltavex;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class AllKeyBlockListener implements DialogInterface.OnKeyListener {
	
	private BaseActivity activity;
	
	AllKeyBlockListener(BaseActivity activity) {
		this.activity = activity;
	}

	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		return true;
	}
}
