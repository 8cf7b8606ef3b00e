/*
 * Toggles every word in the choose list between all checked and none checked, and updates the
 * toggle icon and the shown count to match.
 */
package com.peltavex;

import android.view.View;

final class CheckToggleClickListener implements View.OnClickListener {
	private HJChooseWordActivity activity;

	CheckToggleClickListener(HJChooseWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.setChecked(!activity.isChecked());
		HJChooseWordActivity.setAllChecked(activity, activity.isChecked());
		activity.checkAllButton.setImageResource((activity.isChecked() ? R.drawable.filter_checked : R.drawable.filter_unchecked));
		// The count is all or nothing: with 20 words it becomes 20 or 0.
		int checkedCount = (activity.isChecked() ? activity.wordCount : 0);
		activity.updateCount(checkedCount, activity.wordCount);
	}
}
