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
		BrightnessSetActivity a = this.activity;

		SharedPreferences settings =
				a.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Writes only when the value differs from the stored one, default 128; otherwise returns
		// result 15.
		if (settings.getInt("brightness", 128) != a.brightness) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("brightness", a.brightness);
			editor.commit();

			editor = PreferenceManager.getDefaultSharedPreferences(a).edit();
			// Night mode is on exactly when brightness is at its lowest value, 15.
			editor.putBoolean(a
					.getString(R.string.hjwordgames_preference_night_mode),
					a.brightness == 15 ? true : false
			);
			editor.commit();

			// Result 14 tells the caller the brightness changed.
			a.setResult(14);
		} else {
			a.setResult(15);
		}

		a.finish();
	}
}
