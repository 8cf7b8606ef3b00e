/*
 * Toggles whether every recited word is selected on the finish screen. Each click flips the view's
 * tag between "unCheck" and "check", rebuilds the list adapter with the matching flag, and fills
 * or empties the owner's pendingWords to match.
 */
package com.peltavex;

import android.view.View;
import android.widget.ImageButton;

import com.peltavex.adapter.ChapterAdapter;

final class BackClickListener implements View.OnClickListener {

	private HJReciteFinishActivity owner;

	BackClickListener(HJReciteFinishActivity activity) {

		owner = activity;
	}

	@Override
    public final void onClick(View v) {

		// The tag must already hold a String; any value other than "unCheck" is handled as the
		// checked state.
		final String tag = (String) v.getTag();
		ImageButton button = (ImageButton) v;
		// Read before setAdapter, which resets the scroll, so the list can be put back at the same
		// row afterwards.
		int index = owner.wordList.getFirstVisiblePosition();

		if (tag.equals("unCheck")) {

			owner.wordList.setAdapter(new ChapterAdapter(owner,
					owner.reciteList, owner.uiHandler, true, false));
			button.setImageResource(R.drawable.back_check);
			owner.pendingWords.clear();

			int count = owner.reciteList.size();
			for (int i = 0; i < count; i++) {

				owner.pendingWords.add(owner.reciteList.get(i));
			}

			v.setTag("check");
		} else {

			owner.wordList.setAdapter(new ChapterAdapter(owner,
					owner.reciteList, owner.uiHandler, false, false));
			button.setImageResource(R.drawable.back_un_check);
			owner.pendingWords.clear();
			v.setTag("unCheck");
		}

		owner.wordList.setSelection(index);
	}
}
