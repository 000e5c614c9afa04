/*
 * Closes the signup screen on click by finishing its activity, without setting a result.
 */
package com.valtetro.android;

import android.view.View;

final class SignupCloseClickListener implements View.OnClickListener {
    SignupActivity activity;
    SignupCloseClickListener(SignupActivity signupActivity){
        activity = signupActivity;
    }

    @Override public final void onClick(View v) {
        activity.finish();
    }
}
