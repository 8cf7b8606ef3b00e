/*
 * Builds a web mail address from the email typed in the register form and hands it to ACTION_VIEW
 * for a viewer app to open.
 */
package com.peltavex;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SwitchModeClickListener implements View.OnClickListener {

	private HJRegisterActivity owner;

	SwitchModeClickListener(HJRegisterActivity activity) {

		owner = activity;
	}

	// Opens the web mail page that matches the domain of the entered address.
	@Override
    public final void onClick(View v) {

		String email = owner.emailInput.getText().toString();

		String mailUrl;
		// The checks run in order and match the domain text anywhere after an @, so the first
		// listed domain found wins; two of the domains share one page.
		if (email.indexOf("@qq.") != -1) {
			mailUrl = "http://mail.qq.com";
		} else if (email.indexOf("@126.") != -1) {
			mailUrl = "http://mail.126.com";
		} else if (email.indexOf("@163.") != -1) {
			mailUrl = "http://mail.163.com";
		} else if (email.indexOf("@gmail.") != -1) {
			mailUrl = "http://mail.google.com";
		} else if (email.indexOf("@sina.") != -1) {
			mailUrl = "http://mail.sina.com.cn";
		} else if (email.indexOf("@yahoo.") != -1) {
			mailUrl = "http://mail.cn.yahoo.com";
		} else if ((email.indexOf("@hotmail.") != -1)
				|| (email.indexOf("@live.") != -1)) {
			mailUrl = "http://mail.live.com";
		} else {
			mailUrl = "http://mail." + email.split("@")[1];
		}

		Uri mailUri = Uri.parse(mailUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, mailUri);
		owner.startActivity(intent);
	}
}
