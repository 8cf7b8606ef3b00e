/*
 * Saves the chosen brightness when it differs from the stored value and then finishes the
 * activity, returning result 14 after a save and 15 when nothing changed.
 */
package com.peltavex;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

final class BrightnessSaveClickListener implements View.OnClickListener {
	private BrightnessSetActivity activity;

	BrightnessSaveClickListener(BrightnessSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		SharedPreferences settings =
				activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// 128 is the fallback when no value is stored yet, so a first save at brightness 128
		// counts as unchanged and writes nothing.
		if (settings.getInt("brightness", 128) != activity.brightness) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("brightness", activity.brightness);
			editor.commit();

			editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
			// Night mode is stored as on only when brightness is exactly 15, the value the seek
			// bar listener sets at progress 0.
			editor.putBoolean(activity
					.getString(R.string.hjwordgames_preference_night_mode),
					activity.brightness == 15
			);
			editor.commit();

			activity.setResult(14);
		} else {
			activity.setResult(15);
		}

		activity.finish();
	}
}
