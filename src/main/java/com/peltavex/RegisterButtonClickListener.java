/*
 * Click handler that calls returnAccountResult on the register activity for every click.
 */
package com.peltavex;

import android.view.View;

final class RegisterButtonClickListener implements
		View.OnClickListener {
	private HJRegisterActivity activity;

	RegisterButtonClickListener(HJRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.returnAccountResult();
	}
}
