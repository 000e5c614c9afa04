/*
 * Moves focus to a given field once the watched text reaches two characters through an insertion.
 */
package com.valtetro.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class CardNumberTextWatcher2 implements TextWatcher {
    PaymentProfileActivity activity;
    EditText editText;

    CardNumberTextWatcher2 (PaymentProfileActivity paymentProfileActivity, EditText editText) {
        activity = paymentProfileActivity;
        this.editText = editText;
    }

    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // count > 0 limits this to insertions: typing "1" then "2" gives length 2 and moves focus,
        // while deleting back down to two characters has count 0 and does not.
        if(count > 0 && s.length() ==2) {
            editText.requestFocus();
        }
    }

    @Override public final void afterTextChanged(Editable s) {

    }
}
