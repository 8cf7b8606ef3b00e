/*
 * Sets the owner's popup state back to closed whenever the table selector popup is dismissed,
 * however it was closed.
 */
package com.peltavex;

import android.widget.PopupWindow;

final class RawwordPopupDismissListener implements
		PopupWindow.OnDismissListener {

	private HJRawwordActivity owner;

	RawwordPopupDismissListener(HJRawwordActivity activity) {

		owner = activity;
	}

	@Override
    public final void onDismiss() {

		owner.changePopupState(false);
	}
}
