/*
 * Lets a user set a new password from a link. onCreate reads the auth query parameter from a VIEW
 * intent's URI, and the save button's listener calls submitNewPassword, which checks the input
 * before sending the request. The token stays null when the activity opens without such a link.
 */
package com.valtetro.android;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.valtetro.android.adapter.ProgressDialogs;
import com.valtetro.android.rest.ApiManager;

public class ForgotPasswordActivity extends BaseActivity {


    String authToken;
    Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_forgot_password);

        Intent intent = getIntent();
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                authToken = uri.getQueryParameter("auth");
            }
        }
        ((ImageButton) ForgotPasswordActivity.this.findViewById(R.id.btn_back)).setOnClickListener(new ForgotPasswordCancelListener(this));
        ((Button) ForgotPasswordActivity.this.findViewById(R.id.btn_save)).setOnClickListener(new ForgotPasswordSubmitListener(this));

    }

    /**
     * A password under 8 characters, or one that differs from its confirmation, only shows a
     * toast. Otherwise a progress dialog is stored on the activity and the user API receives the
     * password, the confirmation, the link token and the session API token, with
     * ForgotPasswordCallback handling the reply.
     */
    static void submitNewPassword(ForgotPasswordActivity activity, String password, String confirmPassword) {
        if (password.length() < 8) {
            Toast.makeText(activity,
                    String.format(activity.getResources().getString(R.string.msg_new_password), 8), Toast.LENGTH_SHORT)
                    .show();
        } else if (!password.equals(confirmPassword)) {
            Toast.makeText(activity, activity.getString(R.string.msg_password_not_matching), Toast.LENGTH_SHORT).show();
        } else {
            activity.progressDialog = ProgressDialogs.showProgressDialog(activity, activity.getString(R.string.please_wait));
            ApiManager.getUserApi(activity)
                    .setNewPassword(password, confirmPassword, activity.authToken,
                            SessionManager.getInstance(activity).settings.apiToken, new ForgotPasswordCallback(activity));
        }
    }

}
