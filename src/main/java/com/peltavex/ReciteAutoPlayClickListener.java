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
		Exercise exercise = ((Exercise) activity.reciteList.get(HJReciteActivity.currentIndex));
		// switchExercise receives false when getIndex2 is zero and true for any other value,
		// including negatives.
		if (exercise.getIndex2() == 0) {
			activity.switchExercise(false);
		} else {
			activity.switchExercise(true);
		}
	}
}
