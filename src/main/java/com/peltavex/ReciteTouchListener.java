/*
 * Swallows every touch on the view it is attached to: returning true means the view's own touch
 * handling never runs.
 */
package com.peltavex;

import android.view.MotionEvent;
import android.view.View;

final class ReciteTouchListener implements View.OnTouchListener {

	private HJReciteActivity owner;

	ReciteTouchListener(HJReciteActivity activity) {

		owner = activity;
	}

	@Override
    public final boolean onTouch(View v, MotionEvent event) {

		return true;
	}
}
