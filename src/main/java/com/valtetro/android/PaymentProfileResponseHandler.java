/*
 * Applies the payment method returned by the server to PaymentProfileActivity. Both outcomes first
 * close a showing progress dialog, and an error then shows its message. A non-null
 * CreditCardDetail becomes the activity's accountState. Its card number, expiry and card type each
 * replace the user's value only when present and non-empty. The user is then saved locally and the
 * saved method is displayed.
 */
package com.valtetro.android;

import retrofit.client.Response;

import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.data.CreditCardDetail;
import com.valtetro.android.rest.RestCallback;

final class PaymentProfileResponseHandler extends RestCallback {
    final PaymentProfileActivity activity;

    PaymentProfileResponseHandler(PaymentProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void success(Object o, Response response) {
        CreditCardDetail creditCardDetail = (CreditCardDetail)o;
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        // A null body changes nothing beyond closing the dialog.
        if(creditCardDetail != null) {
            activity.accountState = creditCardDetail;
            if(creditCardDetail.cardNumber != null && creditCardDetail.cardNumber.length() > 0)
                activity.user.cardNumber = creditCardDetail.cardNumber;
            if(creditCardDetail.expirationDate != null && creditCardDetail.expirationDate.length() > 0)
                activity.user.expirationDate = creditCardDetail.expirationDate;
            if(creditCardDetail.cardType != null && creditCardDetail.cardType.length() > 0)
                activity.user.cardType = creditCardDetail.cardType;
            // The user is saved even when all three fields were empty, keeping the previous
            // values.
            activity.user.saveLocally(activity);
            activity.showSavedPaymentMethod();
        }
    }

    @Override
    public final void onError(String message) {
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        DialogHelper.showErrorDialog(activity, message);
    }
}
