/*
 * Cancels the owner activity's syncTask, with interruption, when Back is pressed on the dialog.
 */
package com.peltavex;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CancelTaskKeyListener implements DialogInterface.OnKeyListener {

	private RawwordPlayProgressTask owner;

	CancelTaskKeyListener(RawwordPlayProgressTask task) {

		owner = task;
	}

	@Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			owner.activity.syncTask.cancel(true);
		}

		// Returning false leaves the key unconsumed, so the dialog still handles Back itself.
		return false;
	}
}
