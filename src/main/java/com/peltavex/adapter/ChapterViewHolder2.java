package com.peltavex.adapter;

import android.widget.TextView;

import com.peltavex.model.NameCount;

final class ChapterViewHolder2 {
	TextView text;
	NameCount entry;
	private SectionAdapter owner;
	
	ChapterViewHolder2(SectionAdapter adapter) {
		this.owner = adapter;
	}
}
