/*
 * Plays the current lesson's word audio. It stops any sound, shows and starts the word play
 * animation, records sound type 1 and loads the audio for the lesson at currentIndex.
 */
package com.peltavex;

import android.view.View;

import com.peltavex.model.Lesson;

final class ReciteWordAudioClickListener implements View.OnClickListener {
	private HJReciteActivity activity;

	ReciteWordAudioClickListener(HJReciteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.interruptSound();

		activity.wordPlayAnim.setVisibility(View.VISIBLE);
		activity.wordPlayAnim.start();

		activity.currentSoundType = 1;
		activity.loadWordAudio(activity.currentSoundType, (Lesson) activity.reciteList.get(HJReciteActivity.currentIndex));
	}
}
