/*
 * Cancel button on the forgot password screen. A click finishes the activity without submitting
 * anything.
 */
package com.valtetro.android;

import android.view.View;

final class ForgotPasswordCancelListener implements View.OnClickListener {
    final ForgotPasswordActivity activity;

    ForgotPasswordCancelListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
