/*
 * Dialog button handler that opens the homepage activity with the extra "noUnitsData" set to true,
 * then finishes the book unit activity so that it does not stay behind it.
 */
package com.peltavex;

import android.content.DialogInterface;
import android.content.Intent;

final class BookUnitNoUnitsDialogListener implements
		DialogInterface.OnClickListener {
	private HJBookUnitActivity activity;

	BookUnitNoUnitsDialogListener(HJBookUnitActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, HJHomepageActivity.class);
		intent.putExtra("noUnitsData", true);
		activity.startActivity(intent);
		activity.finish();
	}
}
