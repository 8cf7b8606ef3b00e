/*
 * Click handler that opens the login activity from the book unit screen, with the boolean extra
 * "register" set to true.
 */
package com.peltavex;

import android.content.Intent;
import android.view.View;

final class BookUnitLoginClickListener implements View.OnClickListener {
	private HJBookUnitActivity activity;

	BookUnitLoginClickListener(HJBookUnitActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, HJLoginActivity.class);
		intent.putExtra("register", true);
		activity.startActivity(intent);
	}
}
