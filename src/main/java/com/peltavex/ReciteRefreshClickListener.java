/*
 * Click handler that calls switchExercise(false) on the recite activity for every click.
 */
package com.peltavex;

import android.view.View;

final class ReciteRefreshClickListener implements View.OnClickListener {
	private HJReciteActivity activity;

	ReciteRefreshClickListener(HJReciteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.switchExercise(false);
	}
}
