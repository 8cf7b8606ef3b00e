/*
 * Handles the Enter key in a registration field by toggling the soft keyboard and then running the
 * activity's account check.
 */
package com.peltavex;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class RegisterEditorActionListener implements
		TextView.OnEditorActionListener {
	private HJRegisterActivity activity;

	RegisterEditorActionListener(HJRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView textview, int actionId, KeyEvent event) {
		// Actions without a key event are skipped, and returning false still lets the text field
		// run its own handling.
		if (event != null) {
			int keyCode = event.getKeyCode(); //用与确认完成
			switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER: { //enter key event

					activity.inputManager.toggleSoftInput( //关闭软件盘
							InputMethodManager.SHOW_IMPLICIT,
							InputMethodManager.HIDE_NOT_ALWAYS
					);

					activity.verifyAccount();
				}
			}
		}
		return false;
	}
}
