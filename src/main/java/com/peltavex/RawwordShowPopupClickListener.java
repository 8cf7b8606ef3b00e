package com.peltavex;

import android.view.View;

final class RawwordShowPopupClickListener implements View.OnClickListener {

	private HJRawwordActivity owner;

	RawwordShowPopupClickListener(HJRawwordActivity activity) {

		owner = activity;
	}

	@Override
    public final void onClick(View v) {

		owner.tableSelectorAdapter.show(owner.tableNameText);
		owner.changPopState(true);
	}
}
