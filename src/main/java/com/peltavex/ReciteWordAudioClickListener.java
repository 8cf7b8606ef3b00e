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

		a.wordPlayAnim.setVisibility(View.VISIBLE);
		a.wordPlayAnim.start2();

		// Type 1 marks word audio, the sentence listener uses 2; no button is hidden here.
		a.currentSoundType = 1;
		a.loadWordAudio(a.currentSoundType, (Lesson) a.reciteList.get(HJReciteActivity.currentIndex));
	}
}
