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
		HJReciteActivity a = this.activity;

		a.interruptSound();

		a.wordSoundView.setVisibility(View.VISIBLE);
		a.wordSoundView.startAnimating();

		// Type 1 marks word audio, the sentence listener uses 2; no button is hidden here.
		a.audioType = 1;
		a.loadWordAudio(a.audioType, (Lesson) a.items.get(HJReciteActivity.currentIndex));
	}
}
