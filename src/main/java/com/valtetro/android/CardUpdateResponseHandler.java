/*
 * Handles the reply to a card update sent from PaymentProfileActivity. Both paths first close a
 * showing progress dialog. On error it shows the message. On success it reads the card number and
 * expiry still in the form, stores a masked number, the expiry and the detected card type on the
 * activity's user, saves that user locally and notifies that it changed. It then finishes the
 * activity with RESULT_OK and the user in the USER extra.
 */
package com.valtetro.android;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.rest.RestCallback;

import retrofit.client.Response;

final class CardUpdateResponseHandler extends RestCallback<Object> {
    final PaymentProfileActivity activity;

    CardUpdateResponseHandler(PaymentProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(String message) {
        if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        boolean logEnabled = SessionManager.getInstance(activity).settings.appetizeLogEnabled;
        DialogHelper.showErrorDialog(activity, message);
    }

    @Override
    public final void success(Object data, Response response) {
        if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // The card values come from the form fields, not from the response body.
        EditText editCardNum = (EditText) activity.findViewById(R.id.edit_card_number);
        String cardNumber = editCardNum.getText().toString();
        EditText editExpMonth = (EditText) activity.findViewById(R.id.edit_exp_month);
        String expMonth = editExpMonth.getText().toString();
        EditText editExpYear = (EditText) activity.findViewById(R.id.edit_exp_year);
        String expYear = editExpYear.getText().toString();
        // A two-digit month and two-digit year give five characters with the slash. Empty fields
        // give "/", which fails the length check below and leaves the stored expiry unchanged.
        String expiration = expMonth + "/" + expYear;
        if(SessionManager.getInstance(activity).settings.appetizeLogEnabled) {
            new StringBuilder("Update payment successful with card XXXX").append(cardNumber.
                    substring(cardNumber.length() - 4));
        }
        // Only the last four characters are kept, after an XXXX prefix. A number of four
        // characters or fewer leaves the stored value as it was.
        if(cardNumber != null && cardNumber.length() > 4) {
            activity.user.cardNumber = "XXXX" + cardNumber.substring(cardNumber.length() - 4);
        }
        if(expiration != null && expiration.length() >= 4) {
            activity.user.expirationDate = expiration;
        }
        // The type is detected again from the form text. If none of the listed types matches, the
        // user's cardType is left unchanged.
        CardType cardType = CardType.detectFromNumber(cardNumber);
        if(CardType.MASTERCARD.equals(cardType)) {
            activity.user.cardType = CardType.MASTERCARD.toString();
        }
        else if(CardType.VISA.equals(cardType)) {
            activity.user.cardType = CardType.VISA.toString();
        }
        else if(CardType.AMEX.equals(cardType)) {
            activity.user.cardType = CardType.AMEX.toString();
        }
        else if(CardType.DINERS_CLUB.equals(cardType)) {
            activity.user.cardType = CardType.DINERS_CLUB.toString();
        }
        else if(CardType.DISCOVER.equals(cardType)) {
            activity.user.cardType = CardType.DISCOVER.toString();
        }
        else if(CardType.JCB.equals(cardType)) {
            activity.user.cardType = CardType.JCB.toString();
        }
        // The user is saved and the update notice is sent before the result is built from the same
        // user object.
        activity.user.saveLocally(activity);
        PaymentProfileActivity.notifyUserUpdated(activity);
        Intent intent = new Intent();
        intent.putExtra("USER", activity.user);
        // The updated user travels back in the USER extra.
        activity.setResult(Activity.RESULT_OK, intent);
        // The result is set before finish, so the caller receives the USER extra.
        activity.finish();
    }
}
