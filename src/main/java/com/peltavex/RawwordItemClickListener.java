/*
 * Picks a table from the selector popup: the tapped position becomes selectedIndex, that table is
 * shown, and the popup closes.
 */
package com.peltavex;

import android.view.View;
import android.widget.AdapterView;

final class RawwordItemClickListener implements AdapterView.OnItemClickListener {

	private HJRawwordActivity owner;

	RawwordItemClickListener(HJRawwordActivity activity) {

		owner = activity;
	}

	@Override
    public final void onItemClick(AdapterView adapter, View v, int position,
			long id) {

		owner.selectedIndex = position;
		owner.showSelectedTable();
		owner.tableSelectorPopup.dismiss();
	}
}
