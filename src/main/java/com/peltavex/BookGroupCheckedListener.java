/*
 * Maps the checked radio button to its array index, stores that index as groupType and reloads the
 * book groups; for example, checking radioButtons[2] sets groupType to 2.
 */
package com.peltavex;

import android.widget.RadioGroup;

final class BookGroupCheckedListener implements
		RadioGroup.OnCheckedChangeListener {

	private HJBookGroupActivity owner;

	BookGroupCheckedListener(HJBookGroupActivity activity) {

		owner = activity;
	}

	@Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {

		for (int i = owner.radioButtons.length - 1; i >= 0; i--) {
			if (owner.radioButtons[i].getId() == checkedId) {

				owner.groupType = i;
				owner.loadBookGroups();
				break;
			}
		}
	}
}
