package com.peltavex;

import android.view.View;

import com.peltavex.model.Exercise;

final class ReciteAutoPlayClickListener implements View.OnClickListener {
	private HJReciteActivity activity;

	ReciteAutoPlayClickListener(HJReciteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		HJReciteActivity a = this.activity;

		Exercise exercise = ((Exercise) a.reciteList.get(HJReciteActivity.currentIndex));
		// switchExercise receives false when getIndex2 is zero and true for any other value,
		// including negatives.
		if (exercise.getIndex2() == 0) {
			a.switchExercise(false);
		} else {
			a.switchExercise(true);
		}
	}
}
