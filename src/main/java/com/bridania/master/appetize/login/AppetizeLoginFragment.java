/*
 * Login form that checks the email and password locally and, when both pass, sends them with the
 * stored venue id to SessionManager.loginUser. Its callback comes from one of two hosts, depending
 * on the core preference usesAppetizeActivity. When that is true, the host activity supplies it in
 * onAttach; when false, the parent fragment supplies it in onViewCreated. Separate classes handle
 * the button, the links and the Enter key, calling attemptLogin or the callback.
 * LoginRequestCallback forwards success to the same callback or toasts the returned message.
 */
package com.bridania.master.appetize.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.appetize.base.BaseAppetizeFragment;
import com.bridania.master.settings3.AppPreferences;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;
import com.valtetro.android.SessionManager;

public class AppetizeLoginFragment extends BaseAppetizeFragment {

    public static final String TAG = AppetizeLoginFragment.class.getSimpleName();

    private Button loginButton;
    private TextView supportText;
    private TextView signupText;
    private String apiKey;
    EditText emailField;
    EditText passwordField;
    /**
     * Set in onAttach or onViewCreated, depending on the preference. The click, key and result
     * handlers all call it, so it must be set before the form is used.
     */
    LoginFragmentCallback callback;
    /**
     * Read from user preferences in onViewCreated and sent with the credentials to loginUser.
     */
    String venueId;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // When the activity flow is off, callback stays unset here and is taken from the parent
        // fragment once the view exists.
        if (PreferencesRegistry.getCorePrefs().usesAppetizeActivity()) {
            try {
                callback = getActivityAs(LoginFragmentCallback.class);
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement Callback");
            }
        }
    }

    public static AppetizeLoginFragment newInstance() {
        return new AppetizeLoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.appetize_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppPreferences prefs = PreferencesRegistry.getUserPrefs();
        apiKey = prefs.getStringRes(StringRes.APPETIZE_API_KEY);
        venueId = prefs.getStringRes(StringRes.APPETIZE_VENUE_ID);

        // Initializes SessionManager with the stored key each time the view is created, so the key
        // is set up whichever host shows this fragment.
        SessionManager.initialize(getActivity(), apiKey);

        if (!PreferencesRegistry.getCorePrefs().usesAppetizeActivity()) {
            // A parent that does not implement LoginFragmentCallback fails at this cast; a null
            // parent passes the cast and leaves callback null.
            Fragment parentFragment = getParentFragment();
            try {
                callback = (LoginFragmentCallback) parentFragment;
            } catch (ClassCastException e) {
                throw new ClassCastException(parentFragment.toString() + " must implement Callback");
            }
        }

        loginButton = (Button) view.findViewById(IdRes.appetize_login_button);
        supportText = (TextView) view.findViewById(IdRes.appetize_login_support);
        signupText = (TextView) view.findViewById(IdRes.appetize_login_signup);

        LoginClickListener clickListener = new LoginClickListener(this);
        loginButton.setOnClickListener(clickListener);
        supportText.setOnClickListener(clickListener);
        signupText.setOnClickListener(clickListener);

        emailField = (EditText) view.findViewById(IdRes.appetize_login_email);
        passwordField = (EditText) view.findViewById(com.bridania.master.IdRes.appetize_login_password);
        // Only the password field gets the key listener, so Enter submits from there but not from
        // the email field.
        passwordField.setOnKeyListener(new LoginKeyListener(this));
    }

    // Hides the keyboard, validates the entered credentials and starts the login request
    static void attemptLogin(AppetizeLoginFragment fragment) {
        // The keyboard is hidden before validation, so it is out of the way when an error dialog
        // appears. With no focused view there is nothing to hide.
        View view = fragment.getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        String emailText = fragment.emailField.getText().toString();
        String passwordText = fragment.passwordField.getText().toString();

        boolean isInputValid;
        // Checks run in order and stop at the first failure, so at most one dialog shows: missing
        // or invalid email, then empty password, then a password under 5 characters. For example,
        // a valid email with the password abcd gets the short-password error, while abcde passes.
        if (!TextUtils.isEmpty(emailText) && DateFormatter.isValidEmail(emailText)) {
            if (TextUtils.isEmpty(passwordText)) {
                fragment.showErrorDialog(StringRes.appetize_signup_empty_password_error);
                isInputValid = false;
            }
            else if(passwordText.length()<5){
                fragment.showErrorDialog(StringRes.appetize_short_pswd);
                isInputValid = false;
            }
            else {
                isInputValid = true;
            }
        } else {
            fragment.showErrorDialog(StringRes.appetize_valid_email);
            isInputValid = false;
        }

        // The outcome of the request reaches LoginRequestCallback, not this method.
        if (isInputValid) {
            SessionManager.loginUser(fragment.venueId, emailText, passwordText, fragment.getActivity(), new LoginRequestCallback(fragment));
        }
    }
}
