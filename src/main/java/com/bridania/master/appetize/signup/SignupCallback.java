/*
 * Receives the sign-up result. onUser calls onSignupSucceeded on the fragment's SignupListener
 * without using the User it receives. onMessage shows the message in a short toast.
 */
package com.bridania.master.appetize.signup;

import android.widget.Toast;

import com.valtetro.android.data.ResultListener;
import com.valtetro.android.data.User;

final class SignupCallback implements ResultListener {
    final AppetizeSignupFragment fragment;

    SignupCallback(AppetizeSignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUser(final User user) {
        fragment.callback.onSignupSucceeded();
    }

    @Override
    public final void onMessage(final String message) {
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
