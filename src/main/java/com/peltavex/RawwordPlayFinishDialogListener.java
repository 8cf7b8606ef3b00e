/*
 * Dialog button handler that ends the play activity through finishWithResult with code 5, the same
 * code the cancel listener uses.
 */
package com.peltavex;

import android.content.DialogInterface;

final class RawwordPlayFinishDialogListener implements
		DialogInterface.OnClickListener {
	private HJRawwordPlayActivity activity;

	RawwordPlayFinishDialogListener(HJRawwordPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.finishWithResult(5);
	}
}
