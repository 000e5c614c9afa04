/*
 * Sign-up form with name, email and password fields. onCreate themes the inputs and submit button
 * from the session's inputTheme and mainTheme, sets up the toolbar, chooses the logo, masks the
 * password and attaches text watchers and the submit listener. attemptSignup checks the fields in
 * a fixed order, shows an alert for the first failure, or else shows a progress dialog and calls
 * SessionManager.signUpUser with SignupUserCallback. sendLoginBroadcast sends the login action
 * through LocalBroadcastManager.
 */
package com.valtetro.android;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.valtetro.android.adapter.ImageLoaderHelper;
import com.valtetro.android.adapter.ProgressDialogs;

public class SignupActivity extends BaseActivity {
	/**
	 * Set by attemptSignup when the sign-up request starts.
	 */
	Dialog progressDialog;
	private boolean isCheckout = false;

	// Validates the form fields and starts the signup request
	static void attemptSignup(SignupActivity activity) {
		EditText nameText = (EditText) activity.findViewById(R.id.edit_name);
		EditText emailText = (EditText) activity.findViewById(R.id.edit_email);
		EditText passwordText = (EditText) activity.findViewById(R.id.edit_password);
		String name = nameText.getText().toString();
		String email = emailText.getText().toString();
		String password = passwordText.getText().toString();
		// Checks run as name, email, password present, then password length, and only the first
		// failing one alerts; e.g. a name, an email and password abc give the short_pswd message
		// formatted with 8.
		if (name != null && name.length() != 0) {
			if (email != null && email.length() != 0) {
				if (password != null && password.length() != 0) {
					// Eight characters is the minimum: a length of 8 passes and 7 gets the alert;
					// the same 8 is formatted into the message.
					if (password.length() >= 8) {
						activity.progressDialog = ProgressDialogs.showProgressDialog(activity,
								activity.getString(R.string.please_wait));
						// Argument order is email, password, name, then the activity and the
						// SignupUserCallback.
						SessionManager.signUpUser(email, password, name, activity, new SignupUserCallback(activity));
					} else {
						AppUtils.showAlert(String.format(activity.getString(R.string.short_pswd), 8), activity);
					}
				} else {
					AppUtils.showAlert(activity.getString(R.string.valid_password), activity);
				}
			} else {
				AppUtils.showAlert(activity.getString(R.string.email_not_empty), activity);
			}
		} else {
			AppUtils.showAlert(activity.getString(R.string.msg_fields_not_empty), activity);
		}
	}

	/**
	 * Sent through LocalBroadcastManager, so only receivers registered in this app's process get
	 * it; the intent carries an action and no extras.
	 */
	static void sendLoginBroadcast(SignupActivity activity) {
		Intent intent = new Intent("com.appetizeapp.android.login");
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup);
		// Checkout flag from the intent, false when the extra is absent.
		isCheckout = getIntent().getBooleanExtra("checkout", false);

		((EditText) findViewById(R.id.edit_name))
				.setTextColor(SessionManager.getInstance(this).sessionStore.inputTheme.textColor);
		((EditText) findViewById(R.id.edit_email))
				.setTextColor(SessionManager.getInstance(this).sessionStore.inputTheme.textColor);
		((EditText) findViewById(R.id.edit_password))
				.setTextColor(SessionManager.getInstance(this).sessionStore.inputTheme.textColor);

		// The submit button gets the theme background through AppUtils and the mainTheme button
		// text color.
		AppUtils.setViewThemeBackground(
				((Button) findViewById(R.id.btn_signup)), this);
		((Button) findViewById(R.id.btn_signup))
				.setTextColor(SessionManager.getInstance(this).sessionStore.mainTheme.buttonTextColor);

		((EditText) findViewById(R.id.edit_email))
				.setBackgroundColor(SessionManager.getInstance(this).sessionStore.inputTheme.backgroundColor);
		((EditText) findViewById(R.id.edit_password))
				.setBackgroundColor(SessionManager.getInstance(this).sessionStore.inputTheme.backgroundColor);
		((EditText) findViewById(R.id.edit_name))
				.setBackgroundColor(SessionManager.getInstance(this).sessionStore.inputTheme.backgroundColor);

		// The toolbar shows the back button, hides the login button, and uses the theme accent
		// color behind it.
		setSupportActionBar((Toolbar) findViewById(R.id.actionBar));
		getSupportActionBar().getCustomView();
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().show();
		findViewById(R.id.btn_actionbar_login).setVisibility(View.GONE);
		findViewById(R.id.btn_back_action_bar).setVisibility(View.VISIBLE);
		findViewById(R.id.main_root).setBackgroundColor(
				SessionManager.getInstance(this).sessionStore.mainTheme.accentColor);
		findViewById(R.id.btn_back_action_bar).setOnClickListener(
				new SignupCloseClickListener(this));

		(((Button) findViewById(R.id.blacklogo))).setVisibility(View.VISIBLE);

		// Logo choice: with useDefaultLogo the black or white bundled drawable is picked by
		// useBlackLogo; else a non-empty logoUrl is loaded; else the button shows a transparent
		// background and a fixed text label in the theme text color.
		String logoUrl = SessionManager.getInstance(this).sessionStore.mainTheme.logoUrl;
		if (SessionManager.getInstance(this).sessionStore.mainTheme.useDefaultLogo) {
			if (SessionManager.getInstance(this).sessionStore.mainTheme.useBlackLogo) {
				
					(((Button) findViewById(R.id.blacklogo)))
							.setBackgroundResource(R.drawable.appetize_logo_black_small);
				
			} else {
				
					(((Button) findViewById(R.id.blacklogo)))
							.setBackgroundResource(R.drawable.appetize_logo_white_small);
			}
		} else if (!SessionManager.getInstance(this).sessionStore.mainTheme.useDefaultLogo && logoUrl != null
				&& logoUrl.length() > 0) {
			// What happens to the loaded image is left to SignupImageLoadingListener.
			ImageLoaderHelper.loadImageWithListener(
					this, logoUrl, new SignupImageLoadingListener(this));

		} else {
			
				(((Button) findViewById(R.id.blacklogo)))
						.setBackgroundResource(android.R.color.transparent);
				(((Button) findViewById(R.id.blacklogo))).setText("Eat/Shop");
				(((Button) findViewById(R.id.blacklogo)))
						.setTextColor(SessionManager.getInstance(this).sessionStore.mainTheme.textColor);
		
		}

		applyActionBarColors();

		// Masks the password with PasswordTransformationMethod while the field keeps
		// Typeface.DEFAULT.
		EditText passwordText = (EditText) findViewById(R.id.edit_password);
		passwordText.setTypeface(Typeface.DEFAULT);
		passwordText.setTransformationMethod(new PasswordTransformationMethod());

		((EditText) findViewById(R.id.edit_name))
				.addTextChangedListener(new SignupNameTextWatcher(this));

		((EditText) findViewById(R.id.edit_email))
				.addTextChangedListener(new SignupEmailTextWatcher(this));

		// The submit button runs SignupSubmitClickListener.
		findViewById(R.id.btn_signup).setOnClickListener(
				new SignupSubmitClickListener(this));

		// The settings flag decides whether the logo image view is shown or removed from layout.
		if (SessionManager.getInstance(this).settings.loginScreenLogoVisible) {
			((ImageView) findViewById(R.id.logo)).setVisibility(View.VISIBLE);
		} else {
			((ImageView) findViewById(R.id.logo)).setVisibility(View.GONE);
		}

	}

	
}
