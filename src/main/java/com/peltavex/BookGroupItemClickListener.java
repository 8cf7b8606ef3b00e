/*
 * Opens the book list for the tapped group, passing the row position as the index into the owner's
 * groups; the view and row id are not used.
 */
package com.peltavex;

import android.view.View;
import android.widget.AdapterView;

final class BookGroupItemClickListener implements
		AdapterView.OnItemClickListener {

	private HJBookGroupActivity owner;

	BookGroupItemClickListener(HJBookGroupActivity activity) {

		owner = activity;
	}

	@Override
    public final void onItemClick(AdapterView adapter, View v, int position,
			long id) {

		HJBookGroupActivity.openBookList(owner, position);
	}
}
