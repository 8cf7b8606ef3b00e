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
		// switchExercise receives false when getRightCount is zero and true for any other value,
		// including negatives.
		if (exercise.getRightCount() == 0) {
			activity.switchExercise(false);
		} else {
			activity.switchExercise(true);
		}
	}
}
