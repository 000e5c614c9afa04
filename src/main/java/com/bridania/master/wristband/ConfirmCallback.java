/*
 * Receives the outcome of the confirm step's registration call. Both outcomes first dismiss the
 * fragment's progress dialog, which RegistrationConfirmFragment shows just before calling the
 * service. A failure then shows a dialog with the server's message, or "Unknown Error" when that
 * is null or empty. A success shows a dialog whose OK button, through ConfirmSuccessClickListener,
 * ends the flow.
 */
package com.bridania.master.wristband;

import android.app.AlertDialog;
import android.util.Log;

final class ConfirmCallback implements RegistrationCallback {
    final RegistrationConfirmFragment fragment;

    ConfirmCallback(final RegistrationConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(RegistrationError error, String message) {
        Log.e(RegistrationConfirmFragment.tag, "Wristband registration error: " + error.toString() + ": " + message);
        fragment.progressDialog.dismiss();

        RegistrationConfirmFragment.resetErrorState();

        // The OK button has no listener, so pressing it only closes the dialog and leaves the
        // confirm screen as it was.
        new AlertDialog.Builder(fragment.getActivity())
            .setTitle("Registration Failed")
            .setMessage((message == null || "".equalsIgnoreCase(message)) ? "Unknown Error" : message)
            .setNeutralButton("OK", null)
            .create()
            .show();
    }

    @Override
    public final void onSuccess(RegistrationRequest request) {
        fragment.progressDialog.dismiss();
        RegistrationConfirmFragment.resetSuccessState();
        new AlertDialog.Builder(fragment.getActivity())
            .setTitle("Registration Success")
            .setMessage((request.message != null && !"".equalsIgnoreCase(request.message))
                            ? request.message
                            : "Your wristband was successfully registered.")
            .setNeutralButton("OK", new ConfirmSuccessClickListener(this))
            .create()
            .show();
    }
}
