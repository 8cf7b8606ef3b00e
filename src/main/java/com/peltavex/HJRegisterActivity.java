/*
 * Runs a multi-step sign-up screen held in a ViewFlipper whose children are switched by index.
 * submitRegister validates the form and hands the fields to the shared RegisterLogicProvider,
 * whose results come back to this activity through the OnRegisterResultListener callbacks. The
 * begin callbacks open a progress dialog, and the fail and success callbacks close it. A
 * successful registration stores the returned token and moves on; verifyAccount later sends that
 * token with the typed code. Backing out of the final child returns the account and password to
 * the caller.
 */
package com.peltavex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.core.RegisterLogicProvider;
import com.core.listener.OnRegisterResultListener;

public class HJRegisterActivity extends BaseActivity implements
		OnRegisterResultListener {

	ViewFlipper stepFlipper;
	/**
	 * Process-wide instance from getInstance; onCreate registers this activity as its result
	 * listener, so its callbacks land here.
	 */
	RegisterLogicProvider registerProvider;

	EditText accountInput;
	EditText passwordInput;
	EditText confirmInput;
	EditText emailInput;
	EditText mobileInput;
	EditText codeInput;
	ImageView logoImage;
	RelativeLayout mobileLayout;
	InputMethodManager inputManager = null;
	private Button emailTabButton;
	private Button mobileTabButton;
	private Button registerButton;
	private Button submitCodeButton;
	private Button backToLoginButton;
	private LinearLayout successLayout;
	private Button openMailButton;

	private ProgressDialog progressDialog;

	/**
	 * Keeps its empty initial value until registerSuccess replaces it; verifyAccount parses it as
	 * an integer.
	 */
	String registerToken = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		stepFlipper = (ViewFlipper) findViewById(R.id.registerSteps);

		accountInput = (EditText) findViewById(R.id.account_input);
		passwordInput = (EditText) findViewById(R.id.pswd_input);
		confirmInput = (EditText) findViewById(R.id.confirm_input);
		emailInput = (EditText) findViewById(R.id.email_input);
		emailInput.setOnEditorActionListener(new RegisterSubmitEditorActionListener(this));

		mobileInput = (EditText) findViewById(R.id.mobile_input);
		codeInput = (EditText) findViewById(R.id.code_input);
		codeInput.setOnEditorActionListener(new RegisterEditorActionListener(this));

		logoImage = (ImageView) findViewById(R.id.regImage);
		mobileLayout = (RelativeLayout) findViewById(R.id.mobile_field);

		emailTabButton = (Button) findViewById(R.id.userRegisterbtn);
		emailTabButton.setOnClickListener(new RegisterEmailTabClickListener(this));

		mobileTabButton = (Button) findViewById(R.id.regBackbtn);
		mobileTabButton.setOnClickListener(new RegisterPhoneTabClickListener(this));

		registerButton = (Button) findViewById(R.id.sendCodebtn);
		registerButton.setOnClickListener(new RegisterSubmitClickListener(this));
		inputManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);

		submitCodeButton = (Button) findViewById(R.id.regSubmitbtn);
		submitCodeButton.setOnClickListener(new RegisterHideKeyboardClickListener(this));

		successLayout = (LinearLayout) findViewById(R.id.success_layout);

		openMailButton = (Button) findViewById(R.id.switchMode);
		openMailButton.setOnClickListener(new SwitchModeClickListener(this));

		backToLoginButton = (Button) findViewById(R.id.verifyCode);
		backToLoginButton.setOnClickListener(new RegisterButtonClickListener(this));

		registerProvider = RegisterLogicProvider.getInstance();
		registerProvider.setOnRegisterResultListener(this);
	}

	void submitRegister() {
		String email = emailInput.getText().toString();
		// Checks run in this order and stop at the first failure, so only one toast appears; the
		// password match and e-mail format are checked only after every required field is filled.
		if (TextUtils.isEmpty(accountInput.getText())) {
			shortToast(R.string.accountIsEmpty);
		} else if (TextUtils.isEmpty(passwordInput.getText())) {
			shortToast(R.string.passwordIsEmpty);
		} else if (TextUtils.isEmpty(confirmInput.getText())) {
			shortToast(R.string.confirmpswIsEmpty);
		} else if (TextUtils.isEmpty(emailInput.getText())) {
			shortToast(R.string.emailIsEmpty);
		} else if (mobileLayout.isShown()
				&& TextUtils.isEmpty(mobileInput.getText())) {
			shortToast(R.string.phoneIsEmpty);
		} else if (!passwordInput.getText().toString()
				.equals(confirmInput.getText().toString())) {
			shortToast(R.string.passwordIsEqual);
		} else if (email.split("@", -1).length == 2 && email.indexOf("@") > 0
				&& email.indexOf("@") < email.length() - 1) {
			// the e-mail needs exactly one '@' with text on both sides
			if (mobileLayout.isShown())
				registerProvider.setAction("register_by_mobile");
			else
				registerProvider.setAction("register_by_email");
			// E-mail and mobile are trimmed, but the user name and password are sent exactly as
			// typed.
			registerProvider.setEmail(emailInput.getText().toString().trim());
			registerProvider.setMethod("POST");
			registerProvider.setMobile(mobileInput.getText().toString().trim());
			registerProvider.setSource("a_words_cet");
			registerProvider.setTimeOut(5);
			registerProvider.setUserName(accountInput.getText().toString());
			registerProvider.setUserPwd(passwordInput.getText().toString());
			// Results are reported through the OnRegisterResultListener callbacks below.
			registerProvider.register();
		} else {
			shortToast(R.string.emailFormatIsIncorrect);
		}
	}

	void verifyAccount() {
		if (TextUtils.isEmpty(codeInput.getText())) {
			shortToast(R.string.pleaseInputVerifyCode);
		} else {
			// Both token and code must parse as integers; any exception from the parsing or the
			// call is caught and shown as a wrong code.
			try {
				registerProvider.verificationMobileCode(
						Integer.parseInt(registerToken),
						Integer.parseInt(codeInput.getText().toString()));
			} catch (Exception e) {
				shortToast(R.string.verifyCodeIsWrong);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// On child 1, back slides to child 0 to the right, then the left-slide animations are put
		// back so later forward moves keep their usual direction.
		if (stepFlipper.getDisplayedChild() == 1
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			AnimationSet outAnim = (AnimationSet) AnimationUtils.loadAnimation(
					this, R.anim.push_right_out);
			AnimationSet inAnim = (AnimationSet) AnimationUtils.loadAnimation(
					this, R.anim.push_right_in);
			stepFlipper.setInAnimation(inAnim);
			stepFlipper.setOutAnimation(outAnim);
			stepFlipper.setDisplayedChild(0);
			AnimationSet outLeftAnim = (AnimationSet) AnimationUtils
					.loadAnimation(this, R.anim.push_left_out);
			AnimationSet inLeftAnim = (AnimationSet) AnimationUtils
					.loadAnimation(this, R.anim.push_left_in);
			stepFlipper.setInAnimation(inLeftAnim);
			stepFlipper.setOutAnimation(outLeftAnim);
			return true;
		} else if (stepFlipper.getDisplayedChild() == 3
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			returnAccountResult();
			return true;
		} else
			return super.onKeyDown(keyCode, keyEvent);
	}

	/**
	 * Result code 4 carries the typed account and password back to the activity that started this
	 * one.
	 */
	final void returnAccountResult() {
		Intent intent = new Intent();
		intent.putExtra("account", accountInput.getText().toString());
		intent.putExtra("password", passwordInput.getText().toString());
		setResult(4, intent);
		finish();
	}

	@Override
	public void registerBegin() {
		// A new dialog is made for each begin callback, and the fail and success callbacks dismiss
		// the latest one, so they expect a begin call to have come first.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.register_begin));
		progressDialog.show();
	}

	@Override
	public void registerFail(String errorMsg) {
		progressDialog.dismiss();
		shortToast(errorMsg);
	}

	@Override
	public void registerSuccess(String token) {
		// The token is kept for verifyAccount before the step changes.
		registerToken = token;
		progressDialog.dismiss();
		// With the mobile field shown the flipper goes to child 2; otherwise the success layout is
		// made visible and child 3 is shown, where back returns the account result.
		if (mobileLayout.isShown())
			stepFlipper.setDisplayedChild(2);
		else {
			successLayout.setVisibility(View.VISIBLE);
			stepFlipper.setDisplayedChild(3);
		}
	}

	@Override
	public void verificationBegin() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.verify_begin));
		progressDialog.show();
	}

	@Override
	public void verificationFail(String errorMsg) {
		progressDialog.dismiss();
		shortToast(errorMsg);
	}

	@Override
	public void verificationSuccess(String userId) {
		progressDialog.dismiss();
		// Verification ends on the same child 3 that an e-mail sign-up reaches directly; the
		// returned user id is not kept.
		stepFlipper.setDisplayedChild(3);
	}
}
