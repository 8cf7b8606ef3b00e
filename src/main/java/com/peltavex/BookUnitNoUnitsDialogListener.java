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
		HJBookUnitActivity a = this.activity;
		Intent intent = new Intent(a, HJHomepageActivity.class);
		intent.putExtra("noUnitsData", true);
		a.startActivity(intent);
		a.finish();
	}
}
