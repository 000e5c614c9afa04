/*
 * Formats a card number as it is typed and keeps the screen's card theme matched to the detected
 * card type. Every change re-detects the type and updates the theme. Only insertions then add a
 * space at group boundaries and move focus to the next view once the number is complete. AMEX
 * numbers are grouped 4-6-5, and all other numbers (including undetected ones) 4-4-4-4.
 */
package com.valtetro.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

final class CardNumberTextWatcher implements TextWatcher {
    final PaymentProfileActivity activity;
    final EditText text;
    final View view;

    CardNumberTextWatcher(PaymentProfileActivity activity, EditText text, View view) {
        this.activity = activity;
        this.text = text;
        this.view = view;
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int start, int before, int count) {
        // Detection sees the text with its spaces included. A null result takes the four-digit
        // grouping branch below.
        CardType cardType = CardType.detectFromNumber(charsequence.toString());
        PaymentProfileActivity.updateCardTheme(activity, cardType);
        // count is the count of inserted characters. Deletions skip formatting, so backspacing over a
        // space works.
        if(count > 0) {
            if(cardType != null && cardType.equals(CardType.AMEX)) {
                if(charsequence.length() == 4 || charsequence.length() == 11) {
                    // The watcher detaches while setText runs, so it does not react to its own
                    // edit, and then reattaches.
                    text.removeTextChangedListener(this);
                    charsequence = (new StringBuilder()).append(charsequence).append(" ").toString();
                    text.setText(charsequence);
                    // The cursor goes to the end, after the added space.
                    text.setSelection(charsequence.length());
                    text.addTextChangedListener(this);
                }
                // Fifteen digits plus two spaces give 17 characters; at that point focus moves to
                // view, if one was given.
                if(charsequence.length() == 17 && view != null)
                    view.requestFocus();
            } else {
                // Example: typing the fourth digit makes the length 4, so "1234" becomes "1234 ".
                // Lengths 9 and 14 add the next two spaces.
                if(charsequence.length() == 4 || charsequence.length() == 9 || charsequence.length() == 14) {
                    text.removeTextChangedListener(this);
                    charsequence = (new StringBuilder()).append(charsequence).append(" ").toString();
                    text.setText(charsequence);
                    text.setSelection(charsequence.length());
                    text.addTextChangedListener(this);
                }
                // Sixteen digits plus three spaces give 19 characters.
                if(charsequence.length() == 19 && view != null)
                    view.requestFocus();
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
