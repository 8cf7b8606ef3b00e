package com.peltavex;

import android.view.View;

import com.peltavex.view.AnimImageView;

final class WordSoundClickListener implements View.OnClickListener {
	private HJRawwordPlayActivity activity;
	private int position;

	WordSoundClickListener(HJRawwordPlayActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// 打断正在播放的声音
		activity.interruptSound();
		// 播放当前的单词的声音
		final AnimImageView wordSoundView = (AnimImageView) view.getTag();
		wordSoundView.setVisibility(View.VISIBLE);
		wordSoundView.start();
		// The index is set before markWordSoundPlaying and the audio load, so the sound played matches the
		// tapped row.
		activity.soundSlot = position;
		HJRawwordPlayActivity.markWordSoundPlaying(activity);
		activity.loadWordAudioFromRawword(activity.soundSlot, activity.currentItem);
	}
}
