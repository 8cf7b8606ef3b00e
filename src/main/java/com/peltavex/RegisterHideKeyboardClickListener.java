/*
 * Click handler that runs the register activity's account check, first hiding the soft keyboard
 * through the clicked view's window token.
 */
package com.peltavex;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class RegisterHideKeyboardClickListener implements
		View.OnClickListener {
	private HJRegisterActivity activity;

	RegisterHideKeyboardClickListener(HJRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The keyboard hides before the account check.
		activity.inputManager
				.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		activity.verifyAccount();
	}
}
