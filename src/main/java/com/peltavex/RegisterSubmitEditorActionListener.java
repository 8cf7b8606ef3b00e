/*
 * Handles the Enter key in the final registration field by toggling the soft keyboard and then
 * submitting the registration.
 */
package com.peltavex;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class RegisterSubmitEditorActionListener implements
		TextView.OnEditorActionListener {
	private HJRegisterActivity activity;

	RegisterSubmitEditorActionListener(HJRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView textview, int actionId, KeyEvent event) {
		// A null event, which some keyboard actions send, skips all of this; the false return
		// keeps the field's default action handling.
		if (event != null) { //用与确认完成
			int keyCode = event.getKeyCode();
			switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER: { //enter key event

					activity.inputManager.toggleSoftInput(
							InputMethodManager.SHOW_IMPLICIT,
							InputMethodManager.HIDE_NOT_ALWAYS
					);

					activity.submitRegister();
				}
			}
		}
		return false;
	}
}
