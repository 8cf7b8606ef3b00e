/*
 * Caches the child views of one review row and the unit id bound to it; ReviewListAdapter.getView
 * fills it in and keeps it as the row's tag.
 */
package com.peltavex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ReviewViewHolder {
	TextView countView;
	TextView meaningView;
	ImageView statusIcon;
	LinearLayout row;
	int unitId;
	private ReviewListAdapter owner;
	
	public ReviewViewHolder(ReviewListAdapter adapter) {
		this.owner = adapter;
	}
}
