/*
 * Shows the table selector popup anchored to the table name text and marks the popup state as
 * open.
 */
package com.peltavex;

import android.view.View;

final class RawwordShowPopupClickListener implements View.OnClickListener {

	private HJRawwordActivity owner;

	RawwordShowPopupClickListener(HJRawwordActivity activity) {

		owner = activity;
	}

	@Override
    public final void onClick(View v) {

		owner.tableSelectorPopup.show(owner.tableNameText);
		owner.changePopupState(true);
	}
}
