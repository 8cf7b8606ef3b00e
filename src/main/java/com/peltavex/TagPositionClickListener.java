/*
 * Plays a row's sentence sound from a tap on a different view. That view's tag holds the sentence
 * sound button, which is passed on with the position.
 */
package com.peltavex;

import android.view.View;

final class TagPositionClickListener implements View.OnClickListener {
	private HJRawwordPlayActivity activity;
	private int position;

	TagPositionClickListener(HJRawwordPlayActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		final View sentenceSoundButton = (View) view.getTag();
		HJRawwordPlayActivity.playSentenceSound(activity, sentenceSoundButton, position);
	}
}
