/*
 * Provides a themed email and password login form. attemptLogin checks the fields, shows a
 * progress dialog, fills in a missing venueId, and calls SessionManager.loginUser, with
 * LoginCallback handling the reply. Register opens SignupActivity for result with code 3432; a
 * RESULT_OK from it closes this screen with RESULT_OK too. Forgot password opens a reset page in a
 * browser chosen by the staging setting, and sendLoginBroadcast announces a login to local
 * receivers.
 */
package com.valtetro.android;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.adapter.ImageLoaderHelper;
import com.valtetro.android.adapter.ProgressDialogs;

/**
 * This Activity provides a simple form from which an existing user my log in.
 * <p/>
 * It also contains links to register and to reset a forgotten password.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Taken from the "venue_id" extra; attemptLogin fills it in when it is null or empty.
     */
    String venueId;
    Dialog progressDialog;
    /**
     * Read from the "checkout" intent extra, false when absent.
     */
    private boolean checkout = false;

    static void attemptLogin(LoginActivity activity) {
        EditText emailEditText = (EditText) activity.findViewById(R.id.edit_email);
        EditText passwordEditText = (EditText) activity.findViewById(R.id.edit_password);
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        // Email is checked first, so with both fields empty only the email error shows. Neither
        // value is trimmed, so a single space passes the check.
        if (email != null && email.length() > 0) {
            if (password.length() > 0) {
                activity.progressDialog = ProgressDialogs.showProgressDialog(activity, activity.getString(R.string.please_wait));
                // The fallback id is settings.timestamp turned into a string, for example 1700
                // becomes "1700".
                if (activity.venueId == null || activity.venueId.length() == 0) {
                    activity.venueId = String.valueOf(SessionManager.getInstance(activity).settings.timestamp);
                }
                SessionManager.loginUser(activity.venueId, email, password, activity, new LoginCallback(activity));
            } else {
                DialogHelper.showErrorDialog(activity,
                        activity.getResources().getString(R.string.valid_password));
            }
        } else {
            DialogHelper.showErrorDialog(activity, activity.getResources().getString(R.string.valid_email));
        }
    }

    static void openSignup(LoginActivity activity) {
        // The request code 3432 must match the value checked in onActivityResult.
        activity.startActivityForResult(new Intent(activity, SignupActivity.class), 3432);
    }

    static void openResetPassword(LoginActivity activity) {
        // useStagingServer chooses between the staging and production reset page.
        String url = SessionManager.getInstance(activity).settings.useStagingServer
                ? "https://connect.stg.ordering.example/login/reset_password"
                : "https://connect.ordering.example/login/reset_password";
        // ACTION_VIEW hands the page to whatever app handles web links; if none is installed,
        // startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    static void sendLoginBroadcast(LoginActivity activity) {
        Intent intent = new Intent("com.appetizeapp.android.login");
        // Only receivers registered through LocalBroadcastManager in this process receive it.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        checkout = getIntent().getBooleanExtra("checkout", false);
        venueId = getIntent().getStringExtra("venue_id");

        ((EditText) findViewById(R.id.edit_email)).setTextColor(
                SessionManager.getInstance(LoginActivity.this).sessionStore.login.fieldTextColor);
        ((EditText) findViewById(R.id.edit_password)).setTextColor(
                SessionManager.getInstance(LoginActivity.this).sessionStore.login.fieldTextColor);
        AppUtils.setViewThemeBackground((Button) findViewById(R.id.btn_login), this);
        ((Button) findViewById(R.id.btn_login)).setTextColor(
                SessionManager.getInstance(LoginActivity.this).sessionStore.general.buttonTextColor);
        AppUtils.setViewThemeBackground((Button) findViewById(R.id.btn_register), this);
        ((Button) findViewById(R.id.btn_register)).setTextColor(
                SessionManager.getInstance(LoginActivity.this).sessionStore.general.buttonTextColor);
        ((EditText) findViewById(R.id.edit_email)).setBackgroundColor(
                SessionManager.getInstance(LoginActivity.this).sessionStore.login.fieldBackgroundColor);
        ((EditText) findViewById(R.id.edit_password)).setBackgroundColor(
                SessionManager.getInstance(LoginActivity.this).sessionStore.login.fieldBackgroundColor);
        setSupportActionBar((Toolbar) findViewById(R.id.actionBar));
        getSupportActionBar().getCustomView();
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().show();
        findViewById(R.id.main_root).setBackgroundColor(
                SessionManager.getInstance(LoginActivity.this).sessionStore.general.headerColor);
        findViewById(R.id.btn_actionbar_login).setVisibility(View.GONE);
        findViewById(R.id.btn_back_action_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_back_action_bar).setOnClickListener(new LoginCloseClickListener(this));
        ((Button) findViewById(R.id.blacklogo)).setVisibility(View.VISIBLE);
        String logoUrl = SessionManager.getInstance(this).sessionStore.general.logoUrl;
        // Same three-way logo choice as the other screens: the built-in black or white logo, a
        // remote logo through LoginImageLoadingListener, or the text "Eat/Shop" on a transparent
        // button.
        if (SessionManager.getInstance(this).sessionStore.general.useDefaultLogo) {
            if (SessionManager.getInstance(this).sessionStore.general.useBlackLogo) {
                ((Button) findViewById(R.id.blacklogo)).setBackgroundResource(
                        R.drawable.appetize_logo_black_small);
            } else {
                ((Button) findViewById(R.id.blacklogo)).setBackgroundResource(
                        R.drawable.appetize_logo_white_small);
            }
        } else if (!SessionManager.getInstance(this).sessionStore.general.useDefaultLogo
                && logoUrl != null && logoUrl.length() > 0) {
            ImageLoaderHelper.loadImageWithListener(LoginActivity.this, logoUrl, new LoginImageLoadingListener(this));
        } else {
            ((Button) findViewById(R.id.blacklogo)).setBackgroundResource(android.R.color.transparent);
            ((Button) findViewById(R.id.blacklogo)).setText("Eat/Shop");
            ((Button) findViewById(R.id.blacklogo)).setTextColor(
                    SessionManager.getInstance(this).sessionStore.general.headerTextColor);
        }
        applyActionBarColors();
        EditText passwordEditText = (EditText) findViewById(R.id.edit_password);
        // Sets the default typeface explicitly, and PasswordTransformationMethod masks the typed
        // characters.
        passwordEditText.setTypeface(Typeface.DEFAULT);
        passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
        Button loginButton = (Button) findViewById(R.id.btn_login);
        String loginText = SessionManager.getInstance(this).settings.loginButtonText;
        // A configured, non-empty button text overrides the default login string.
        if (loginText != null && loginText.length() > 0) {
            loginButton.setText(SessionManager.getInstance(this).settings.loginButtonText);
        } else {
            loginButton.setText(R.string.login);
        }
        findViewById(R.id.btn_login).setOnClickListener(new LoginPrimaryClickListener(this));
        findViewById(R.id.btn_register).setOnClickListener(new LoginSecondaryClickListener(this));
        findViewById(R.id.btn_forgot).setOnClickListener(new LoginThirdClickListener(this));
        // The logo is shown or hidden by a setting from the session.
        if (SessionManager.getInstance(LoginActivity.this).settings.loginScreenLogoVisible) {
            ((ImageView) findViewById(R.id.logo)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) findViewById(R.id.logo)).setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int requestRegister = 3432;
        // Only a successful signup closes login, and it passes RESULT_OK without data. A cancelled
        // signup leaves the form open.
        if (requestCode == requestRegister && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
