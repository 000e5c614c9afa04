/*
 * Handles the answer to a promo code submission. A valid code closes the entry dialog, saves the
 * activity's current promoCode under the "promo_code" preference and shows it; an invalid code
 * shows the server's detail text while the dialog stays open. Errors close the progress dialog and
 * show the error text.
 */
package com.valtetro.android;

import android.app.Dialog;
import android.widget.TextView;

import com.valtetro.android.data.ResultInfo;
import com.valtetro.android.rest.RestCallback;

import retrofit.client.Response;

final class PromoCodeCallback extends RestCallback<ResultInfo> {
    final AccountInfoActivity activity;
    final Dialog dialog;

    PromoCodeCallback(AccountInfoActivity accountInfoActivity, Dialog dialog) {
        this.activity = accountInfoActivity;
        this.dialog = dialog;
    }

    @Override
    public final void success(ResultInfo info, Response response) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (info.valid) {
            if (dialog != null) {
                dialog.dismiss();
            }
            // The code stored is whatever activity.promoCode holds when the response arrives, not
            // a value captured with the request.
            PrefsHelper.putString(activity, "promo_code", activity.promoCode);
            ((TextView) activity.findViewById(R.id.promo_code)).setText(activity.promoCode);
        } else {
            AppUtils.showAlert(info.detail, activity);
        }
    }

    @Override
    public final void onError(String error) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        AppUtils.showAlert(error, activity);
    }
}
