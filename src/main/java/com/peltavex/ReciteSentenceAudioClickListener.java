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

		a.sentenceButton.setVisibility(View.INVISIBLE);
		a.sentenceSoundView.setVisibility(View.VISIBLE);
		a.sentenceSoundView.startAnimating();

		// Type 2 selects sentence audio, against 1 in the word listener; it is stored before
		// loading.
		a.audioType = 2;
		a.loadSentenceAudio(a.audioType, (Lesson) a.items.get(HJReciteActivity.currentIndex));
	}
}
