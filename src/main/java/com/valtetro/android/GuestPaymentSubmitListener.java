/*
 * Checks the guest payment form and, when every field has a value, requests the guest user by
 * email. The card number and expiry date are stored on the activity before the check, so they are
 * set even when the form is rejected.
 */
package com.valtetro.android;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class GuestPaymentSubmitListener implements View.OnClickListener {
    final GuestPaymentActivity activity;

    GuestPaymentSubmitListener(GuestPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String email = ((EditText) activity.findViewById(R.id.edit_email))
                .getText().toString();
        activity.cardNumber = ((EditText) activity.findViewById
                (R.id.edit_card_number))
                .getText().toString();
        // Spaces are removed, so 4111 1111 1111 1111 is stored as 4111111111111111.
        activity.cardNumber = activity.cardNumber.replaceAll(" ", "");
        String expMonth = ((EditText) activity.findViewById(R.id.edit_exp_month))
                .getText().toString();
        String expYear = ((EditText) activity.findViewById(R.id.edit_exp_year))
                .getText().toString();
        // Month and year are joined in that order with a slash between them.
        activity.expiryDate = expMonth + "/" + expYear;
        boolean cardFieldMissing = false;
        if (!TextUtils.isEmpty(activity.cardNumber) &&
                !TextUtils.isEmpty(expMonth) && !TextUtils.isEmpty(expYear)) {
            cardFieldMissing = false;
        } else {
            cardFieldMissing = true;
        }
        // Any empty card field or an empty email shows the compulsory-fields message. Because
        // spaces were stripped first, a card field of only spaces counts as empty.
        if ((cardFieldMissing) || (email.length() == 0)) {
            Toast.makeText(activity,
                    activity.getString(R.string.msg_all_compulsory),
                    Toast.LENGTH_SHORT).show();
        } else {
            activity.requestUser(email);
        }
    }
}
