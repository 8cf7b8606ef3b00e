/*
 * Click handler that closes the brightness screen with result code 15, the same code the save
 * listener returns when nothing changed.
 */
package com.peltavex;

import android.view.View;

final class BrightnessCancelClickListener implements View.OnClickListener {
	private BrightnessSetActivity activity;

	BrightnessCancelClickListener(BrightnessSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setResult(15);
		activity.finish();
	}
}
