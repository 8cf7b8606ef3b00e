package com.peltavex;

import android.view.View;

final class ReciteRefreshClickListener implements View.OnClickListener {
	private HJReciteActivity activity;

	ReciteRefreshClickListener(HJReciteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		HJReciteActivity a = this.activity;
		// Resets state first, then redraws the same exercise from currentIndex.
		a.switchExercise(false);
	}
}
