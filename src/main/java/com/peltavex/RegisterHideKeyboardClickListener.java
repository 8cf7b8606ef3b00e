package com.peltavex;

import android.view.View;

final class RegisterHideKeyboardClickListener implements
		View.OnClickListener {
	private HJRegisterActivity activity;

	RegisterHideKeyboardClickListener(HJRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Flag 2 is HIDE_NOT_ALWAYS; the keyboard hides before the account check.
		activity.inputManager
				.hideSoftInputFromWindow(v.getWindowToken(), 2);
		activity.verifyAccount();
	}
}
