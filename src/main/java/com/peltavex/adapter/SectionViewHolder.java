/*
 * Holds the count, status and title text views of one section row, tied to its WordListAdapter.
 */
package com.peltavex.adapter;

import android.widget.TextView;

public final class SectionViewHolder {
	public TextView countView;
	public TextView statusView;
	public TextView titleView;
	private WordListAdapter owner;
	
	public SectionViewHolder(WordListAdapter adapter) {
		this.owner = adapter;
	}
}
