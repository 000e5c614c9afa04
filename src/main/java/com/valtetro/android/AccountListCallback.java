/*
 * Handles the response of a promo-list request for the account screen. A null or empty list leads
 * to addPromoCode with the captured dialog, and a non-empty list goes to redeemFirstPromo instead.
 */
package com.valtetro.android;

import android.app.Dialog;

import com.valtetro.android.rest.RestCallback;

import com.valtetro.android.data.PromoItem;

import java.util.ArrayList;

import retrofit.client.Response;

final class AccountListCallback extends RestCallback<ArrayList<PromoItem>> {
    final AccountInfoActivity activity;
    final Dialog dialog;

    AccountListCallback(AccountInfoActivity accountInfoActivity, Dialog dialog) {
        this.activity = accountInfoActivity;
        this.dialog = dialog;
    }

    @Override
    public final void success(ArrayList<PromoItem> promos, Response response) {
        // A null list and an empty list both count as no promos.
        if (promos == null || promos.size() <= 0) {
            AccountInfoActivity.addPromoCode(activity, dialog);
        } else {
            // Here the promos are handed on as received.
            AccountInfoActivity.redeemFirstPromo(activity, promos);
        }
    }

    @Override
    public final void onError(String error) {
        // On failure only the activity's shared progress dialog is closed; the captured dialog is
        // left as it is and no message is shown.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
