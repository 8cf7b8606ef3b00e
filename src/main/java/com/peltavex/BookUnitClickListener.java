/*
 * Click handler that sends every click on its view to the activity's openBookList method.
 */
package com.peltavex;

import android.view.View;

final class BookUnitClickListener implements View.OnClickListener {
	private HJBookUnitActivity activity;

	BookUnitClickListener(HJBookUnitActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.openBookList();
	}
}
