/*
 * Schedules the owner's finishSyncRunnable on its handler to run one second after the dialog
 * button is pressed.
 */
package com.peltavex;

import android.content.DialogInterface;

final class RawwordPlayDelayClickListener implements
		DialogInterface.OnClickListener {

	private HJRawwordPlayActivity owner;

	RawwordPlayDelayClickListener(HJRawwordPlayActivity activity) {

		owner = activity;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {

		owner.handler.postDelayed(owner.finishSyncRunnable, 1000L);
	}
}
