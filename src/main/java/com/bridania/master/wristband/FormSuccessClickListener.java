/*
 * Closes the form step's success dialog, then passes a request rebuilt from the form's current
 * inputs to the host's submitter, which in WristbandActivity moves the flow to the confirm step.
 */
package com.bridania.master.wristband;

import android.content.DialogInterface;

final class FormSuccessClickListener implements DialogInterface.OnClickListener {
    final FormCallback owner;

    FormSuccessClickListener(FormCallback callback) {
        owner = callback;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        RegistrationSubmitter submitter = owner.fragment.submitter;
        submitter.onRegistrationSubmitted(owner.fragment.buildRegistration());
    }
}
