/*
 * Click handler that finishes the brightness activity with result code 15, the same result as
 * cancelling.
 */
package com.peltavex;

import android.view.View;

final class BrightnessCloseClickListener implements View.OnClickListener {
	private BrightnessSetActivity activity;

	BrightnessCloseClickListener(BrightnessSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setResult(15);
		activity.finish();
	}
}
