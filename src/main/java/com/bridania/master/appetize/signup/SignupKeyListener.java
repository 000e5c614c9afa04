/*
 * Submits the sign-up form from the keyboard, attached to the confirm-password field. On key-down
 * of D-pad centre or Enter it runs the same ordered checks as SignupClickListener. If they all
 * pass, it calls SessionManager.signUpUser with SignupCallback. Numpad Enter is not among the
 * handled keys here, unlike CardDetailKeyListener.
 */
package com.bridania.master.appetize.signup;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.bridania.master.R;
import com.bridania.master.util.DateFormatter;
import com.valtetro.android.SessionManager;

final class SignupKeyListener implements View.OnKeyListener {
    final AppetizeSignupFragment fragment;

    SignupKeyListener(AppetizeSignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        // Only key-down acts, so the matching key-up does not trigger a second sign-up.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    final String email = fragment.emailField.getText().toString();
                    final String fullname = fragment.nameField.getText().toString();
                    final String password = fragment.passwordField.getText().toString();
                    final String confirmPassword = fragment.confirmField.getText().toString();

                    boolean hasErrors = false;

                    // The first failing check shows its dialog and the rest are skipped: email,
                    // then name, empty password, length, match.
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
                        // The result arrives through SignupCallback, which notifies the fragment's
                        // listener or shows a toast.
                        SessionManager.signUpUser(email, password, fullname, fragment.getActivity(), new SignupCallback(fragment));
                    }

                    // Returns false even after submitting, so the EditText still receives the
                    // event.
                    return false;
                default:
                    return false;
            }
        }

        return false;
    }
}
