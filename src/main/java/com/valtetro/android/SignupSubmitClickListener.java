/*
 * Starts a signup attempt on click by passing the activity to SignupActivity.attemptSignup.
 */
package com.valtetro.android;

import android.view.View;

final class SignupSubmitClickListener implements View.OnClickListener{
    SignupActivity activity;

    SignupSubmitClickListener (SignupActivity signupActivity) {
        activity = signupActivity;
    }

    @Override public final void onClick(View v) {
        SignupActivity.attemptSignup(activity);
    }
}
