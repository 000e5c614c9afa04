/*
 * Turns the sign-up outcome into effects on the form: success is passed to its parent, and errors
 * appear as a short toast.
 */
package com.bridania.master.contest;

import android.widget.Toast;

final class SignUpResultHandler implements SignUpResultListener {

    final ContestSignUpFragment fragment;

    SignUpResultHandler(ContestSignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess() {
        fragment.callback.onSignUpSuccess();
    }

    @Override
    public final void onError(String errorMessage) {
        // Skips the toast once the fragment is detached.
        if (fragment.getActivity() == null) {
            return;
        }
        Toast.makeText(fragment.getActivity(), errorMessage != null ? errorMessage : "Unknown error", Toast.LENGTH_SHORT).show();
    }
}
