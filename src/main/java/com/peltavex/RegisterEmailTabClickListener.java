/*
 * Switches the register form to email mode: the logo becomes the envelope, the mobile fields are
 * hidden and the step flipper moves to its child at index 1.
 */
package com.peltavex;

import android.view.View;

final class RegisterEmailTabClickListener implements
		View.OnClickListener {
	private HJRegisterActivity activity;

	RegisterEmailTabClickListener(HJRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.logoImage.setImageResource(R.drawable.envelope);
		activity.mobileLayout.setVisibility(View.GONE);
		activity.stepFlipper.setDisplayedChild(1);
	}
}
