package com.peltavex;

import android.view.View;

import com.peltavex.model.Score;

final class FirstUnitClickListener implements View.OnClickListener {
	private HJBookUnitActivity activity;

	FirstUnitClickListener(HJBookUnitActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Score item = null;
		final int size = activity.units.size();
		for (int i = 0; i < size; i++) {
			item = (Score) activity.units.get(i);
			// Opens the first unit that is not locked and not finished. If none matches, the
			// last unit is opened; with an empty list, null is passed.
			if (item.getLocked() == 0 && item.getFinished() == 0) break;
		}
		activity.openUnit(item);
	}
}
