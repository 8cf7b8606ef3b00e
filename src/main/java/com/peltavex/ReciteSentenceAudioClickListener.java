/*
 * Plays the current lesson's sentence audio. It stops any sound, replaces the sentence button with
 * its running animation, records sound type 2 and loads the audio for the lesson at currentIndex.
 */
package com.peltavex;

import android.view.View;

import com.peltavex.model.Lesson;

final class ReciteSentenceAudioClickListener implements View.OnClickListener {
	private HJReciteActivity activity;

	ReciteSentenceAudioClickListener(HJReciteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.interruptSound();

		activity.sentenceSoundButton.setVisibility(View.INVISIBLE);
		activity.sentenceSoundAnim.setVisibility(View.VISIBLE);
		activity.sentenceSoundAnim.start();

		activity.currentSoundType = 2;
		activity.loadSentenceAudio(activity.currentSoundType, (Lesson) activity.reciteList.get(HJReciteActivity.currentIndex));
	}
}
