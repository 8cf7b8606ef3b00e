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
		HJReciteActivity a = this.activity;

		a.interruptSound();

		a.sentenceSoundButton.setVisibility(View.INVISIBLE);
		a.sentenceSoundAnim.setVisibility(View.VISIBLE);
		a.sentenceSoundAnim.start2();

		// Type 2 selects sentence audio, against 1 in the word listener; it is stored before
		// loading.
		a.currentSoundType = 2;
		a.loadSentenceAudio(a.currentSoundType, (Lesson) a.reciteList.get(HJReciteActivity.currentIndex));
	}
}
