/*
 * Moves input focus to a given field when the watched card field reaches two characters.
 */
package com.valtetro.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class GuestPaymentCardTextWatcher implements TextWatcher {
    final GuestPaymentActivity activity;
    /**
     * The field that receives focus, not the field being watched.
     */
    final EditText editText;

    GuestPaymentCardTextWatcher(GuestPaymentActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * count > 0 limits this to insertions. Typing 0 then 5 moves focus on the second key, and
     * pasting two characters at once also moves it. Deleting from 123 to 12 leaves focus in place.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Moves focus to the next field once two characters have been typed
        if (count > 0 && s.length() == 2) {
            editText.requestFocus();
        }
    }
}
