/*
 * Handles a status check for the account screen: a valid result calls addPromoCode with no dialog,
 * and an invalid one does nothing.
 */
package com.valtetro.android;

import com.valtetro.android.data.ResultInfo;
import com.valtetro.android.rest.RestCallback;

import retrofit.client.Response;

final class AccountStatusCallback extends RestCallback<ResultInfo> {
    final AccountInfoActivity activity;

    AccountStatusCallback(AccountInfoActivity accountInfoActivity) {
        this.activity = accountInfoActivity;
    }

    @Override
    public final void success(ResultInfo info, Response response) {
        if (info.valid) {
            AccountInfoActivity.addPromoCode(activity, null);
        }
    }

    @Override
    public final void onError(String error) {
        // Errors only close the shared progress dialog; no message is shown.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
