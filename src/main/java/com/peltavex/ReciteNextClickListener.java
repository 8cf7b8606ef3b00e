/*
 * Calls switchExercise with true on each click, the same action as the other recite click handler.
 */
package com.peltavex;

import android.view.View;

final class ReciteNextClickListener implements View.OnClickListener {

	private HJReciteActivity owner;

	ReciteNextClickListener(HJReciteActivity activity) {

		owner = activity;
	}

	@Override
    public final void onClick(View v) {

		owner.switchExercise(true);
	}
}
