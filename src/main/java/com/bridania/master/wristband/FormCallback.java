/*
 * Receives the outcome of the form step's registration call and answers it with a dialog built
 * from string resources. On error the dialog's button only closes it, through
 * FormErrorClickListener. On success the OK button passes control to FormSuccessClickListener,
 * which moves the flow on to the confirm step.
 */
package com.bridania.master.wristband;

import android.app.AlertDialog;

import com.bridania.master.R;

final class FormCallback implements RegistrationCallback {
    final RegistrationFormFragment fragment;

    FormCallback(RegistrationFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(RegistrationError error, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(fragment.getString(R.string.wristband_registration_error_title));
        builder.setMessage(fragment.getString(R.string.wristband_registration_error_message));
        builder.setNeutralButton("Ok", new FormErrorClickListener(this));
        builder.create().show();
    }

    @Override
    public final void onSuccess(RegistrationRequest request) {
        // If the fragment has lost its activity by the time the call returns, no dialog is shown
        // and the flow does not advance.
        if (fragment.getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setTitle(fragment.getString(R.string.wristband_registration_successful_title));
            builder.setMessage(fragment.getString(R.string.wristband_registration_successful_title));
            builder.setNeutralButton(fragment.getString(R.string.general_ok).toUpperCase(), new FormSuccessClickListener(this));
            builder.create().show();
        }
    }
}
