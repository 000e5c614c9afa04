/*
 * Formats the card number and keeps the form's controls in step with it, attached to both form
 * fields. Before each change it records the number field's length in fragment.previousLength.
 * After each change it sets the save button's enabled state from isFormValid. When the number has
 * grown, it inserts grouping spaces, then shows the brand icon matching CardTypeUtils.getCardType,
 * or all four icons when no brand matches.
 */
package com.bridania.master.appetize.signup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.bridania.master.R;
import com.valtetro.android.card.CardTypeUtils;

final class CardNumberWatcher implements TextWatcher {
    final AppetizeCardDetailFragment fragment;

    CardNumberWatcher(AppetizeCardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Measures numberField even when the change is in the expiry field, which keeps the length
        // delta at zero for expiry edits.
        fragment.previousLength = fragment.numberField.getText().toString().length();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        fragment.saveButton.setEnabled(fragment.isFormValid());
        // Positive only when text was added. E.g. typing the fourth digit moves from 3 to 4
        // characters, so the delta is 1. Deletions give a negative delta and never append.
        int toAppend = fragment.numberField.getText().length() - fragment.previousLength;

        if (toAppend > 0) {
            String string = fragment.numberField.getText().toString();

            // With spaces counted, 4, 9 and 14 characters mean 4, 8 and 12 digits: "1234" becomes
            // "1234 ". The append fires this watcher again at length 5, which matches none of
            // these, so no second space is added.
            if (string.length() == 4 || string.length() == 9 || string.length() == 14) {
                fragment.numberField.append(" ");
            }
        }

        // getView() must be non-null here. The watcher is only attached in onViewCreated, once the
        // view exists.
        View[] cardIcons = new View[]{fragment.getView().findViewById(R.id.appetize_visa_img),
                fragment.getView().findViewById(R.id.appetize_mastercard_img),
                fragment.getView().findViewById(R.id.appetize_discover_img),
                fragment.getView().findViewById(R.id.appetize_amex_img)};

        String num = fragment.numberField.getText().toString();

        // The type is looked up on the text with spaces still in it, and compared
        // case-insensitively.
        if (CardTypeUtils.getCardType(num).equalsIgnoreCase("VISA")) {
            AppetizeCardDetailFragment.hideCardIcons(cardIcons);
            fragment.getView().findViewById(R.id.appetize_visa_img).setVisibility(View.VISIBLE);
        } else if (CardTypeUtils.getCardType(num).equalsIgnoreCase("MC")) {
            AppetizeCardDetailFragment.hideCardIcons(cardIcons);
            fragment.getView().findViewById(R.id.appetize_mastercard_img).setVisibility(View.VISIBLE);
        } else if (CardTypeUtils.getCardType(num).equalsIgnoreCase("AMEX")) {
            AppetizeCardDetailFragment.hideCardIcons(cardIcons);
            fragment.getView().findViewById(R.id.appetize_amex_img).setVisibility(View.VISIBLE);
        } else if (CardTypeUtils.getCardType(num).equalsIgnoreCase("DISC")) {
            AppetizeCardDetailFragment.hideCardIcons(cardIcons);
            fragment.getView().findViewById(R.id.appetize_discover_img).setVisibility(View.VISIBLE);
        } else {
            // No recognised brand: every icon is shown again, undoing any earlier single-brand
            // display.
            int length = 4;
            for (int i = 0; i < length; ) {
                cardIcons[i].setVisibility(View.VISIBLE);
                i++;
            }
        }
    }
}
