/*
 * Reacts to a choice in the word order selection by saving the chosen position as the order
 * setting and reloading the word list for it.
 */
package com.peltavex;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

final class WordSelectionListener implements AdapterView.OnItemSelectedListener {
	private HJChooseWordActivity activity;

	WordSelectionListener(HJChooseWordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.sortMode = position;
		final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
		final SharedPreferences.Editor editor = sharedPrefs.edit();
		// The position is stored as a string, so position 2 saves "2".
		editor.putString(activity.getString(R.string.option_word_order_key), String.valueOf(activity.sortMode));
		editor.commit();

		// The word count is recomputed for the new order; showWords is called only when it is
		// above 0.
		activity.wordCount = HJChooseWordActivity.getWordLimit(activity);
		if (activity.wordCount > 0) HJChooseWordActivity.showWords(activity, activity.wordCount);
	}

	/**
	 * The current order and list stay as they are when nothing is selected.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
