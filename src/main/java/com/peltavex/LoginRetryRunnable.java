/*
 * Calls the login activity's doLogin when posted, so a login attempt can run later.
 */
package com.peltavex;

final class LoginRetryRunnable implements Runnable {

	private HJLoginActivity owner;

	LoginRetryRunnable(HJLoginActivity activity) {

		owner = activity;
	}

	@Override
    public final void run() {

		HJLoginActivity.doLogin(owner);
	}
}
