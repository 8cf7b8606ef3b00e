/*
 * Deletes the selected word book from the user database and from the owner's table list, then
 * falls back to the first table.
 */
package com.peltavex;

import android.content.DialogInterface;

import com.peltavex.database.DatabaseManager;

final class RawwordRemoveClickListener implements
		DialogInterface.OnClickListener {

	private HJRawwordActivity owner;

	RawwordRemoveClickListener(HJRawwordActivity activity) {

		owner = activity;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {

		DatabaseManager.getUserDb().deleteWordBook(
				owner.selectedTable);
		owner.wordTables.remove(owner.selectedTable);
		// Reset before showing, because the old index may now point past the end of the shorter
		// list.
		owner.selectedIndex = 0;
		owner.showSelectedTable();
	}
}
