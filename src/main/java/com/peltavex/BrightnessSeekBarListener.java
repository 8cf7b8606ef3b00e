/*
 * Applies the seek bar position as screen brightness while the user drags it, and keeps the value
 * on the activity for the save listener.
 */
package com.peltavex;

import android.widget.SeekBar;

import com.peltavex.util.AppUtils;

/**
 * Select brightness level
 */
final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private BrightnessSetActivity activity;

	BrightnessSeekBarListener(BrightnessSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// The offset of 15 shifts the range up, so progress 0 gives 15 and progress 113 gives
			// the default 128.
			activity.brightness = progress + 15;
			AppUtils.setScreenBrightness(activity, activity.brightness);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
