/*
 * Drives the login screen's feedback around a LoginTask. Before the task runs it shows a progress
 * dialog that cannot be cancelled. Progress updates either change the dialog's message or dismiss
 * it. The final result opens the home page, shows an account error, or, on timeout, falls back to
 * checking the password against the account stored on the device.
 */
package com.peltavex;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;

import com.peltavex.database.UserDao;
import com.peltavex.task.LoginTask;
import com.peltavex.util.AppUtils;

public final class BlockingDialogHost extends LoginTask {

	private HJLoginActivity owner;

	public BlockingDialogHost(HJLoginActivity activity, Context context,
			UserDao database) {

		super(context, database);
		owner = activity;
	}

	@Override
    protected final void onPostExecute(LoginResult result) {

		owner.progressDialog.dismiss();

		if (result == LoginResult.loginSuccess) {

			owner.goToHomepage();
		}

		else if (result == LoginResult.accountError) {

			owner.shortToast(R.string.account_error);
		}

		else if (result == LoginResult.timeout) {

			// On timeout the entered password is compared with the decrypted stored password for
			// this user name; a match saves the user info and opens the home page without the
			// server.
			owner.userDatabase.open();
			Cursor cursor = owner.userDatabase
					.queryUser(owner.userName);

			if (cursor.getCount() > 0) {

				cursor.moveToFirst();

				String encryptedPassword = cursor.getString(cursor
						.getColumnIndex("userPwd"));
				String userId = cursor
						.getString(cursor.getColumnIndex("userID"));

				if (owner.password.equals(AppUtils.decryptDes(
						encryptedPassword, "password"))) {

					owner.saveUserInfo(owner.userName, encryptedPassword, userId,
							owner.rememberKey);
					owner.goToHomepage();
				}

				// Both branches close the cursor before closing the database.
				cursor.close();
				owner.userDatabase.close();
			} else {

				cursor.close();
				owner.userDatabase.close();

				owner.shortToast(R.string.network_not_available);
			}
		}
	}

	@Override
    protected final void onPreExecute() {

		// A new dialog is made on each run and stored on the owner, so onProgressUpdate and
		// onPostExecute can dismiss it later.
		owner.progressDialog = new ProgressDialog(owner);
		owner.progressDialog.setMessage(owner.getString(R.string.verfying));
		owner.progressDialog.setCancelable(false);
		owner.progressDialog.show();

		owner.progressDialog
				.setOnKeyListener(new BackKeyInterceptListener(
						BlockingDialogHost.this));
	}

	@Override
    protected final void onProgressUpdate(LoginResult... values) {

		if (values[0] == LoginResult.loginSuccess) {

			owner.progressDialog
					.setMessage(owner.getString(R.string.login_success));
		} else {

			owner.progressDialog.dismiss();
		}

		super.onProgressUpdate(values);
	}
}
