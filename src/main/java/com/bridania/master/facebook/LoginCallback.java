/*
 * Adapts Facebook login outcomes to the fragment's LoginListener. Success, cancel and error each
 * call the matching listener method, and each is skipped while the fragment has no listener set.
 */
package com.bridania.master.facebook;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

final class LoginCallback implements FacebookCallback {
    final FacebookFragment fragment;

    LoginCallback(FacebookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Object result) {
        String tag = FacebookFragment.TAG;
        if (this.fragment.listener != null) {
            this.fragment.listener.onLoggedIn();
        }
    }

    @Override
    public final void onCancel() {
        String tag = FacebookFragment.TAG;
        if (this.fragment.listener != null) {
            this.fragment.listener.onCancelled();
        }
    }

    @Override
    public final void onError(FacebookException e) {
        // The exception is logged without its details and is not passed on, because the listener's
        // onError takes no argument.
        Log.e(FacebookFragment.TAG, "Facebook login failed.");
        if (this.fragment.listener != null) {
            this.fragment.listener.onError();
        }
    }
}
