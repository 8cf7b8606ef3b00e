/*
 * Holds one row's text view and NameCount entry for SectionAdapter, with a reference to the
 * adapter that created it.
 */
package com.peltavex.adapter;

import android.widget.TextView;

import com.peltavex.model.NameCount;

final class SectionItemViewHolder {
	TextView text;
	NameCount entry;
	private SectionAdapter owner;
	
	SectionItemViewHolder(SectionAdapter adapter) {
		this.owner = adapter;
	}
}
