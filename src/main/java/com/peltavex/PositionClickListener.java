/*
 * Forwards a click to playSentenceSound with the clicked view itself and the row position fixed
 * when the listener was built.
 */
package com.peltavex;

import android.view.View;

final class PositionClickListener implements View.OnClickListener {
	private HJRawwordPlayActivity activity;
	private int position;

	PositionClickListener(HJRawwordPlayActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		HJRawwordPlayActivity.playSentenceSound(activity, view, position);
	}
}
