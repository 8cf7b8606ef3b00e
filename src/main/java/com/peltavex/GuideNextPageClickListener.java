/*
 * Click handler that snaps the guide activity's scroll layout to the screen at index 2.
 */
package com.peltavex;

import android.view.View;

final class GuideNextPageClickListener implements View.OnClickListener {
	private GuideActivity activity;

	GuideNextPageClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.scrollLayout.snapToScreen(2);
	}
}
