package com.peltavex;

import android.view.View;

final class RegisterSubmitClickListener implements
		View.OnClickListener {
	private HJRegisterActivity activity;

	RegisterSubmitClickListener(HJRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Keyboard hides with flag 2, HIDE_NOT_ALWAYS, before the registration is submitted.
		activity.inputManager.hideSoftInputFromWindow(v.getWindowToken(), 2);
		activity.submitRegister();
	}
}
