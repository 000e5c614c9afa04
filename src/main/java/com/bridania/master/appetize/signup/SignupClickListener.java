/*
 * Handles clicks on the create-account button and the login link, dispatching on view id. For the
 * button it validates the form and, if valid, calls SessionManager.signUpUser with SignupCallback.
 * For the link it asks the SignupListener to show login.
 */
package com.bridania.master.appetize.signup;

import android.text.TextUtils;
import android.view.View;

import com.bridania.master.R;
import com.bridania.master.util.DateFormatter;
import com.valtetro.android.SessionManager;

final class SignupClickListener implements View.OnClickListener {
    final AppetizeSignupFragment fragment;

    SignupClickListener(AppetizeSignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        final int id = v.getId();

        if (id == R.id.appetize_create_account) {
            final String email = fragment.emailField.getText().toString();
            final String fullname = fragment.nameField.getText().toString();
            final String password = fragment.passwordField.getText().toString();
            final String confirmPassword = fragment.confirmField.getText().toString();

            boolean hasErrors = false;

            // Checks run in a fixed order and stop at the first failure, so only one error dialog
            // appears. E.g. an empty name plus a short password reports only the name.
            if (TextUtils.isEmpty(email) || !DateFormatter.isValidEmail(email)) {
                hasErrors = true;
                fragment.showErrorDialog(R.string.appetize_valid_email);
            } else if (TextUtils.isEmpty(fullname)) {
                hasErrors = true;
                fragment.showErrorDialog(R.string.appetize_valid_name);
            } else if (TextUtils.isEmpty(password)) {
                hasErrors = true;
                fragment.showErrorDialog(R.string.appetize_signup_empty_password_error);
            } else if (password.length() < 5) {
                hasErrors = true;
                fragment.showErrorDialog(R.string.appetize_short_pswd);
            } else if (!password.equals(confirmPassword)) {
                hasErrors = true;
                fragment.showErrorDialog(R.string.appetize_passwords_match);
            }

            /**
             * Sign the user up once the form is valid
             */
            if (!hasErrors) {
                SessionManager.signUpUser(email, password, fullname, fragment.getActivity(), new SignupCallback(fragment));
            }
        } else if (id == R.id.appetize_login_already) {
            // Requires the callback to have been resolved in onAttach or onViewCreated.
            fragment.callback.onLoginRequested();
        }
    }
}
