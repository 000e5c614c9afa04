/*
 * Single click handler for the login screen. The login button runs attemptLogin, and the support
 * and signup links go to the fragment's callback, so the host decides what they open.
 */
package com.bridania.master.appetize.login;

import android.view.View;

import com.bridania.master.IdRes;

final class LoginClickListener implements View.OnClickListener {

    final AppetizeLoginFragment fragment;

    LoginClickListener(AppetizeLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
       int id = v.getId();
       if(id == IdRes.appetize_login_button) {
            AppetizeLoginFragment.attemptLogin(fragment);
        }
       else if (id == IdRes.appetize_login_support) {
            fragment.callback.onSupportRequested();

        } else if (id == IdRes.appetize_login_signup) {
            fragment.callback.onSignupRequested();
        }
    }
}
