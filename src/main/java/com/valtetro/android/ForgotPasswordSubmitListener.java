package com.valtetro.android;

import android.view.View;
import android.widget.EditText;

/**
 * Reads both password fields and passes them unchanged to submitNewPassword. No matching or empty check
 * happens here.
 */
final class ForgotPasswordSubmitListener implements View.OnClickListener {
    final ForgotPasswordActivity activity;

    ForgotPasswordSubmitListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String password = ((EditText) activity.findViewById(R.id.edit_new_password))
                .getText().toString();
        String passwordAgain = ((EditText) activity.findViewById(R.id.edit_repeat_password))
                .getText().toString();
        ForgotPasswordActivity.submitNewPassword(activity, password, passwordAgain);
    }
}
