/*
 * Switches the register form to phone mode: the logo becomes the phone, the mobile fields are
 * shown and the step flipper moves to its child at index 1, the same child the email tab shows.
 */
package com.peltavex;

import android.view.View;

final class RegisterPhoneTabClickListener implements
		View.OnClickListener {
	private HJRegisterActivity activity;

	RegisterPhoneTabClickListener(HJRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.logoImage.setImageResource(R.drawable.phone);
		activity.mobileLayout.setVisibility(View.VISIBLE);
		activity.stepFlipper.setDisplayedChild(1);
	}
}
