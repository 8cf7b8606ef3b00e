/*
 * Tells the recite screen to switch exercise, with the flag true, each time the view is clicked.
 */
package com.peltavex;

import android.view.View;

final class ReciteClickListener implements View.OnClickListener {

	private HJReciteActivity owner;

	ReciteClickListener(HJReciteActivity activity) {

		owner = activity;
	}

	@Override
    public final void onClick(View v) {

		owner.switchExercise(true);
	}
}
