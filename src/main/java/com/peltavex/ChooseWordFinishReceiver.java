/*
 * Closes the word choosing screen with RESULT_OK whenever a broadcast reaches this receiver. The
 * intent's contents are not read.
 */
package com.peltavex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ChooseWordFinishReceiver extends BroadcastReceiver {
	private HJChooseWordActivity chooseActivity;

	ChooseWordFinishReceiver(HJChooseWordActivity activity) {
		chooseActivity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		chooseActivity.setResult(Activity.RESULT_OK);
		chooseActivity.finish();
	}
}
