package com.peltavex;

import android.view.View;

final class BrightnessCloseClickListener implements View.OnClickListener {
	private BrightnessSetActivity activity;

	BrightnessCloseClickListener(BrightnessSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		BrightnessSetActivity hjA = this.activity;

		// Result 15 is also what cancel and an unchanged save return.
		hjA.setResult(15);
		hjA.finish();
	}
}
