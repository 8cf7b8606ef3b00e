package com.peltavex;

import android.view.View;

final class ReciteToggleClickListener implements View.OnClickListener {
	private HJReciteActivity activity;

	ReciteToggleClickListener(HJReciteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Every click shows the word card through showWordDetail.
		this.activity.showWordDetail();
	}
}
