/*
 * Click handler that submits the registration through the activity, first hiding the soft keyboard
 * with the clicked view's window token.
 */
package com.peltavex;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class RegisterSubmitClickListener implements
		View.OnClickListener {
	private HJRegisterActivity activity;

	RegisterSubmitClickListener(HJRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The keyboard hides before the registration is submitted.
		activity.inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		activity.submitRegister();
	}
}
