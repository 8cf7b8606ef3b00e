/*
 * One instance exists per answer option; the position fixed at construction is passed to
 * checkAnswer when that option is clicked.
 */
package com.peltavex;

import android.view.View;

final class ReciteOptionClickListener implements View.OnClickListener {

	private HJReciteActivity owner;
	private int position;

	ReciteOptionClickListener(HJReciteActivity activity, int pos) {

		owner = activity;
		position = pos;
	}

	@Override
    public final void onClick(View v) {

		owner.checkAnswer(position);
	}
}
