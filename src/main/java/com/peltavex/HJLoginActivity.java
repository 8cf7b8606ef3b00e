/*
 * Drives the login screen: onCreate prefills the name and password from the "userInfo"
 * preferences, wires the buttons, and may open registration, the guide screen or a SoftUpdateHost
 * task. A login click hides the keyboard and runs validateInput, which reads the fields into
 * userName, password and rememberKey; the handler then runs loginRunnable. doLogin starts a
 * BlockingDialogHost task when the network is up, or checks the password against the local UserDao
 * copy when it is not. Offline login and guest mode write the same "userInfo" keys that onCreate
 * reads back, and loggingIn stops a second login from being posted while one is running.
 */
package com.peltavex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.peltavex.database.UserDao;
import com.peltavex.util.AppUtils;

import java.util.List;

/**
 * 登录Activity
 */
public class HJLoginActivity extends BaseActivity implements
		View.OnClickListener {
	ProgressDialog progressDialog;
	/**
	 * Used only when onCreate opens registration because of the "register" extra; the register
	 * button uses request code 0, so onActivityResult handles the two cases differently.
	 */
	private final int registerRequestCode = 10;
	private EditText usernameInput;
	private EditText passwordInput;
	private CheckBox rememberCheckBox;
	private Button loginButton;
	private Button registerButton;
	private Button guestButton;
	String userName;
	String password;
	String rememberKey;
	private SoftUpdateHost updateCheckTask;
	UserDao userDatabase;
	InputMethodManager inputMethodManager = null;
	Handler handler = null;
	/**
	 * Raised and lowered by doLogin; onClick does not post loginRunnable while it is true.
	 */
	boolean loggingIn = false;
	Runnable loginRunnable = new LoginRetryRunnable(this);
	/**
	 * Account returned by the register screen; doLogin sends "true" as its fourth task argument
	 * when the typed name still equals it, and the empty start value keeps that equals call away
	 * from null.
	 */
	String lastAccount = "";

	/**
	 * Copies the returned account and password into the fields and keeps the account in
	 * lastAccount; selectAll highlights the name so that typing replaces it.
	 */
	private void fillLoginFields(Intent intent) {
		lastAccount = intent.getStringExtra("account");
		usernameInput.setText(lastAccount);
		passwordInput.setText(intent.getStringExtra("password"));
		usernameInput.selectAll();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		if (requestCode == registerRequestCode) {
			// 注册后的页面
			if (resultCode == 4) {
				for (Activity activity : (List<Activity>) AppUtils.activities) {
					if (!activity.equals(this)) {
						activity.finish();
					}
				}
				fillLoginFields(intent);
			} else {
				finish();
			}
		} else if (resultCode == 4) {
			fillLoginFields(intent);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.hj_btn_login:
			// 登陆
			inputMethodManager.hideSoftInputFromWindow(
					passwordInput.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// validateInput runs first, so its toasts and its "remember" write happen even while a
			// login is already running.
			if (validateInput() && !loggingIn) {
				handler.post(loginRunnable);
			}
			break;
		case R.id.hj_btn_reg:
			// 注册
			intent = new Intent();
			intent.setClass(HJLoginActivity.this, HJRegisterActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.hj_btn_skip:
			// 跳过登陆
			saveUserInfo("0", "", String.valueOf(0),
					AppUtils.booleanToString(false));
			intent = new Intent();
			intent.setClass(HJLoginActivity.this, HJHomepageActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	final void saveUserInfo(String account, String password, String userId,
			String remember) {
		SharedPreferences userInfo = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userInfo.edit();
		editor.putString("username", account);

		// The password is kept only when remember is a true string for AppUtils; otherwise an
		// empty string overwrites any older one, and commit writes synchronously before the caller
		// moves on.
		if (AppUtils.isTrueString(remember)) {
			editor.putString("password", password);
		} else {
			editor.putString("password", "");
		}

		editor.putString("userid", userId);
		editor.commit();
	}

	final boolean validateInput() {
		boolean result = false;
		userName = usernameInput.getText().toString();
		password = passwordInput.getText().toString();

		// The checkbox state is saved on every attempt, before validation, so onCreate restores it
		// even after an empty-field error.
		boolean remember = rememberCheckBox.isChecked();
		rememberKey = AppUtils.booleanToString(remember);
		SharedPreferences sp = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("remember", remember);
		editor.commit();

		// The name is checked before the password, so when both are empty only the name message
		// appears.
		if (TextUtils.isEmpty(userName)) {
			this.shortToast(R.string.msg_name_empty);
		} else if (TextUtils.isEmpty(password)) {
			this.shortToast(R.string.msg_pass_empty);
		} else {
			result = true;
		}

		return result;
	}

	final void goToHomepage() {
		Intent intent = new Intent();
		intent.setClass(HJLoginActivity.this, HJHomepageActivity.class);
		startActivity(intent);
		finish();
	}

	// 网络可用时在线登录，否则用本地数据库中保存的账户校验
	static void doLogin(HJLoginActivity activity) {
		// loggingIn is raised here and lowered at the end of this method on both the online and
		// offline paths.
		activity.loggingIn = true;
		if (AppUtils.isNetworkAvailable(activity)) {
			try {
				// The four strings are name, password, remember flag, and "true" only when the
				// typed name equals lastAccount, for example after registering "amy" and logging
				// in as "amy".
				new BlockingDialogHost(activity, activity, activity.userDatabase)
						.execute(new String[] {
								activity.userName,
								activity.password,
								activity.rememberKey,
								activity.userName.equals(activity.lastAccount) ? "true"
										: "false" });
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			activity.userDatabase.open();
			Cursor cursor = activity.userDatabase.queryUser(activity.userName);
			// A name missing from the local table gives the network-unavailable toast, since
			// offline login can only check accounts saved locally; the cursor and database are
			// closed in both branches.
			if (cursor.getCount() == 0) {
				activity.shortToast(R.string.networkIsUnavailable);
				cursor.close();
				activity.userDatabase.close();
			} else {
				cursor.moveToFirst();
				String storedPassword = cursor.getString(cursor
						.getColumnIndex("userPwd"));
				String userId = cursor.getString(cursor
						.getColumnIndex("userID"));
				cursor.close();
				activity.userDatabase.close();
				// The typed password is compared with the stored value after AppUtils.decryptDes
				// with the key string "password"; saveUserInfo keeps the stored form, which
				// onCreate later passes through the same call to refill the field.
				if (activity.password.equals(AppUtils.decryptDes(
						storedPassword, "password"))) {
					activity.saveUserInfo(activity.userName, storedPassword,
							userId, activity.rememberKey);
					activity.goToHomepage();
				} else {
					activity.shortToast(R.string.account_login_fail);
				}
			}
		}
		activity.loggingIn = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);

		handler = new Handler();
		userDatabase = new UserDao(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 用户名
		usernameInput = (EditText) findViewById(R.id.hj_et_username);
		// 密码
		passwordInput = (EditText) findViewById(R.id.hj_et_password);
		// 记住密码
		rememberCheckBox = (CheckBox) findViewById(R.id.hj_cb_remember_password);

		passwordInput
				.setOnEditorActionListener(new LoginEditorActionListener(this));

		// The default "0" matches what guest mode writes, so both a first launch and a guest
		// session leave the name empty.
		String username = sp.getString("username", "0");
		if (username.equals("0")) {
			usernameInput.setText("");// 如果没有记录过，置空。
		} else {
			usernameInput.setText(username);// 记录过，填上
		}
		// 光标移到用户名末尾
		usernameInput.setSelection(usernameInput.getText().toString().length());

		final String encryptedPassword = sp.getString("password", null);

		if (TextUtils.isEmpty(encryptedPassword)) {
			passwordInput.setText("");
		} else {
			passwordInput.setText(AppUtils.decryptDes(encryptedPassword,
					"password"));
		}

		passwordInput.setSelection(passwordInput.getText().toString().length());
		rememberCheckBox.setChecked(sp.getBoolean("remember", false));

		// 登录按钮
		loginButton = (Button) findViewById(R.id.hj_btn_login);
		loginButton.setOnClickListener(this);

		// 注册按钮
		registerButton = (Button) findViewById(R.id.hj_btn_reg);
		registerButton.setOnClickListener(this);

		// 跳过登陆
		guestButton = (Button) findViewById(R.id.hj_btn_skip);
		guestButton.setOnClickListener(this);

		// The "register" extra opens registration instead of starting the update task; the task is
		// also skipped when the "homepage" extra is set.
		boolean openRegister = getIntent().getBooleanExtra("register",
				false);
		if (openRegister) {
			Intent intent = new Intent();
			intent.setClass(HJLoginActivity.this, HJRegisterActivity.class);
			startActivityForResult(intent, registerRequestCode);
		} else {
			boolean fromHomepage = getIntent()
					.getBooleanExtra("homepage", false);
			if (!fromHomepage) {
				updateCheckTask = new SoftUpdateHost(this);
				updateCheckTask.execute();
			}
		}
		// 新手引导
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		// The "guide" flag defaults to true, so GuideActivity opens only on the first launch; the
		// flag is cleared before the guide starts.
		boolean first = settings.getBoolean("guide", true);
		if (first) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("guide", false);
			editor.commit();
			Intent intent = new Intent(HJLoginActivity.this, GuideActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		// Only a running task is cancelled with interruption; a pending or finished one is left as
		// is.
		if (updateCheckTask != null
				&& updateCheckTask.getStatus() == AsyncTask.Status.RUNNING) {
			updateCheckTask.cancel(true);
			updateCheckTask = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;

		// The first back press shows the exit confirmation and consumes the event, while repeats
		// from a held key fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExitConfirmDialog();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}

		return consumed;
	}
}
