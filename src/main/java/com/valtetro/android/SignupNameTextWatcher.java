/*
 * Clears the signup activity's name field whenever the watched text starts with a space character.
 */
package com.valtetro.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class SignupNameTextWatcher implements TextWatcher {
    SignupActivity activity;

    SignupNameTextWatcher(SignupActivity signupActivity) {
        activity = signupActivity;
    }

    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        // The whole field is emptied, not just the space, so " a" becomes empty; the resulting
        // empty text fails the length check, so clearing does not repeat.
        if(text.length() > 0 && text.startsWith(" ")) {
            ((EditText)activity.findViewById(R.id.edit_name)).setText("");
        }
    }

    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public final void afterTextChanged(Editable s) {

    }
}
