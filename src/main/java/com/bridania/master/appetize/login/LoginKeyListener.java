/*
 * Lets Enter or the D-pad center key on the password field submit the login form.
 */
package com.bridania.master.appetize.login;

import android.view.KeyEvent;
import android.view.View;

final class LoginKeyListener implements View.OnKeyListener {

    final AppetizeLoginFragment fragment;

    LoginKeyListener(AppetizeLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down triggers, so one press submits once rather than on both down and up.
        // Returning false leaves the event to default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    AppetizeLoginFragment.attemptLogin(fragment);
                    break;
                default:
                    break;
            }
        }
        return false;
    }
}
