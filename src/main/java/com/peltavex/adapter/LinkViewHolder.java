/*
 * Holds the views of one link row and its URL, which starts empty and is read back by
 * LinkClickListener.
 */
package com.peltavex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class LinkViewHolder {
	TextView titleView;
	TextView subtitleView;
	ImageView icon;
	String url;
	private BookAdapter owner;
	
	LinkViewHolder(BookAdapter adapter) {
		this.owner = adapter;
		this.url = "";
	}
}
