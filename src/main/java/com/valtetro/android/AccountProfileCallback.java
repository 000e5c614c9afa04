/*
 * Applies a credit-card lookup result to the account screen. On success the shared progress dialog
 * is closed, non-empty card fields from the response overwrite the user's stored ones, the user is
 * saved locally, and the add-card button is relabelled. On error the progress dialog is closed and
 * an error dialog shows the message.
 */
package com.valtetro.android;

import android.widget.Button;

import com.valtetro.android.data.CreditCardDetail;
import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.rest.RestCallback;

import retrofit.client.Response;

final class AccountProfileCallback extends RestCallback<CreditCardDetail> {
    final AccountInfoActivity activity;

    AccountProfileCallback(AccountInfoActivity accountInfoActivity) {
        this.activity = accountInfoActivity;
    }

    @Override
    public final void success(CreditCardDetail detail, Response response) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // A null detail changes nothing beyond closing the progress dialog.
        if (detail != null) {
            // Null or empty fields are skipped so a stored value survives; for example an empty
            // cardNumber in the response keeps the number already on the user.
            if (detail.cardNumber != null && detail.cardNumber.length() > 0) {
                activity.user.cardNumber = detail.cardNumber;
            }

            if (detail.expirationDate != null && detail.expirationDate.length() > 0) {
                activity.user.expirationDate = detail.expirationDate;
            }

            if (detail.cardType != null && detail.cardType.length() > 0) {
                activity.user.cardType = detail.cardType;
            }

            activity.user.saveLocally(activity);

            // The button reflects the merged user, not just the response: a stored card number
            // shows with the card icon, otherwise the add-new label with the plus icon.
            if (activity.user.cardNumber != null && activity.user.cardNumber.length() > 0) {
                ((Button) activity.findViewById(R.id.btn_add_card)).setText(activity.user.cardNumber);
                ((Button) activity.findViewById(R.id.btn_add_card)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.credit_card, 0, 0, 0);
            } else {
                ((Button) activity.findViewById(R.id.btn_add_card)).setText(R.string.add_new);
                ((Button) activity.findViewById(R.id.btn_add_card)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.plus_user_info, 0, 0, 0);
            }
        }
    }

    @Override
    public final void onError(String error) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        DialogHelper.showErrorDialog(activity, error);
    }
}
