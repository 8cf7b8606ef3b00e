/*
 * Caches the title, phonetic, meaning and icon views of one word row, plus the word it shows
 * (empty at first), for ChooseWordListAdapter.
 */
package com.peltavex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class WordViewHolder {
	public TextView titleView;
	public TextView phoneticView;
	public TextView meaningView;
	public ImageView iconView;
	public String word;
	private ChooseWordListAdapter owner;
	
	public WordViewHolder(ChooseWordListAdapter adapter) {
		this.owner = adapter;
		this.word = "";
	}
}
