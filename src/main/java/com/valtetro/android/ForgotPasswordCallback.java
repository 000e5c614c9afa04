/*
 * Handles the reply to a password change request on the forgot password screen. Any showing
 * progress dialog is dismissed before the outcome is shown as an alert.
 */
package com.valtetro.android;

import com.valtetro.android.data.ResultInfo;
import com.valtetro.android.rest.RestCallback;

import retrofit.client.Response;

final class ForgotPasswordCallback extends RestCallback {
    final ForgotPasswordActivity activity;

    ForgotPasswordCallback(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(String message) {
        if ((activity.progressDialog != null) && (activity.progressDialog.isShowing())) {
            activity.progressDialog.dismiss();
        }
        AppUtils.showAlert(message, activity);
    }

    @Override
    public final void success(Object data, Response response) {
        ResultInfo info = (ResultInfo) data;
        if ((activity.progressDialog != null) && (activity.progressDialog.isShowing())) {
            activity.progressDialog.dismiss();
        }
        // A null reply shows Failed!. A reply with valid set shows the password_changed string;
        // any other reply shows its detail text.
        if (info != null) {
            if (info.valid) {
                AppUtils.showAlert(activity.getString(R.string.password_changed), activity);
            } else {
                AppUtils.showAlert(info.detail, activity);
            }
        } else {
            AppUtils.showAlert("Failed!",activity);
        }
    }
}
