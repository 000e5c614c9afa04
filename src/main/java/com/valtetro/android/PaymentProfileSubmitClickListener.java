/*
 * Validates the card form on click and then either submits the card through the activity or, in
 * checkout mode, returns the card number and expiration to the caller as the activity result.
 */
package com.valtetro.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valtetro.android.dialogs.DialogHelper;

final class PaymentProfileSubmitClickListener implements View.OnClickListener {
    PaymentProfileActivity activity;

    PaymentProfileSubmitClickListener(PaymentProfileActivity paymentProfileActivity){
        activity = paymentProfileActivity;
    }

    @Override public void onClick(View v) {
        // Empty fields stop here with an error dialog; nothing is submitted or returned.
        if(!PaymentProfileActivity.hasCardDetails(activity))
            DialogHelper.showErrorDialog(activity, "Please fill empty fields to proceed.");
        else{
            if(!activity.checkout)
                PaymentProfileActivity.submitCard(activity);
            else{
                // Spaces are stripped before returning, so "4111 1111" becomes "41111111".
                String card = ((EditText) activity.findViewById(R.id.edit_card_number)).getText().toString().replaceAll(" ", "");
                // Month and year text are joined as typed with a slash and no padding, so "3" and
                // "27" give "3/27".
                String exp = ((EditText) activity.findViewById(R.id.edit_exp_month)).getText().toString() + "/" + ((EditText) activity.findViewById(R.id.edit_exp_year)).getText().toString();
                Intent  data = new Intent();
                data.putExtra("creditCard", card);
                data.putExtra("expiration_date", exp);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        }
    }
}
