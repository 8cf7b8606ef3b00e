/*
 * Makes the Enter key in a login field toggle the soft keyboard, then post the activity's login
 * runnable when the input is valid and no login is already running.
 */
package com.peltavex;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class LoginEditorActionListener implements
		TextView.OnEditorActionListener {
	private HJLoginActivity activity;

	LoginEditorActionListener(HJLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v,
			int actionId, KeyEvent event) {
		// Editor actions can arrive with a null event, and those are skipped. Every path returns
		// false, so the field still applies its own action handling.
		if (event != null) {
			int keyCode = event.getKeyCode(); //用与确认完成
			switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER: {
					// hide keyboard and login
					activity.inputMethodManager.toggleSoftInput(
							InputMethodManager.SHOW_IMPLICIT,
							InputMethodManager.HIDE_NOT_ALWAYS
					);
					if (activity.validateInput() && !activity.loggingIn) {
						activity.handler.post(activity.loginRunnable);
					}
				}
			}
		}
		return false;
	}
}
