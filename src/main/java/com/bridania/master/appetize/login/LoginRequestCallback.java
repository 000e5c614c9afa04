/*
 * Receives the result of SessionManager.loginUser. A returned user counts as success and is
 * forwarded to the fragment's callback, while any message is shown as a short toast.
 */
package com.bridania.master.appetize.login;

import android.widget.Toast;

import com.valtetro.android.data.ResultListener;
import com.valtetro.android.data.User;

final class LoginRequestCallback implements ResultListener {

    final AppetizeLoginFragment fragment;

    LoginRequestCallback(AppetizeLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUser(User user) {
        fragment.callback.onLoginSucceeded();
    }

    @Override
    public final void onMessage(String message) {
        Toast.makeText(fragment.getActivity(),message,Toast.LENGTH_SHORT).show();
    }
}
