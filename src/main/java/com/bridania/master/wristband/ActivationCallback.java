package com.bridania.master.wristband;

import android.app.AlertDialog;

/**
 * Reports the result of an activation sent from WristbandActivationFragment.
 */
final class ActivationCallback implements RegistrationCallback {
    final WristbandActivationFragment fragment;

    ActivationCallback(WristbandActivationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(RegistrationError error, String message) {
        if (fragment.getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle("Activation Failed")
                .setMessage((message == null || message.isEmpty()) ? "Unknown Error" : message)
                .setNeutralButton("OK", null)
                .create()
                .show();
    }

    @Override
    public final void onSuccess(RegistrationRequest request) {
        if (fragment.getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle("Activation Success")
                .setMessage((request.message != null && !request.message.isEmpty()) ? request.message : "Your wristband was successfully activated.")
                .setNeutralButton("OK", new ActivationSuccessClickListener(this))
                .create()
                .show();
    }
}
