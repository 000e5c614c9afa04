/*
 * Switches the payment profile screen into card entry mode. The card number and both expiry fields
 * are enabled and cleared, the card number field takes focus, and the layout_btn group is hidden
 * while btn_save is shown. Finally the soft keyboard is requested for the card number field.
 */
package com.valtetro.android;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class EditCardClickListener implements android.view.View.OnClickListener {
    final PaymentProfileActivity activity;

    EditCardClickListener(PaymentProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ((EditText) activity.findViewById(R.id.edit_exp_month)).setEnabled(true);
        ((EditText) activity.findViewById(R.id.edit_exp_month)).setText("");
        ((EditText) activity.findViewById(R.id.edit_exp_year)).setEnabled(true);
        ((EditText) activity.findViewById(R.id.edit_exp_year)).setText("");
        ((EditText) activity.findViewById(R.id.edit_card_number)).setEnabled(true);
        ((EditText) activity.findViewById(R.id.edit_card_number)).setText("");
        ((EditText) activity.findViewById(R.id.edit_card_number)).requestFocus();
        activity.findViewById(R.id.layout_btn).setVisibility(View.GONE);
        activity.findViewById(R.id.btn_save).setVisibility(View.VISIBLE);
        // Focus is requested first because showSoftInput acts on the view that holds focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput((EditText) activity.findViewById(R.id.edit_card_number), 0);
    }
}
