/*
 * Click handler that finishes the guide activity, so the guide closes at once.
 */
package com.peltavex;

import android.view.View;

final class GuideSkipClickListener implements View.OnClickListener {
	private GuideActivity activity;

	GuideSkipClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
