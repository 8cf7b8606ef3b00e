package com.peltavex;

import android.view.View;

final class ReciteStartClickListener implements View.OnClickListener {
	private HJReciteActivity activity;

	ReciteStartClickListener(HJReciteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Plays the current word again through the activity.
		this.activity.playWordAudio();
	}
}
