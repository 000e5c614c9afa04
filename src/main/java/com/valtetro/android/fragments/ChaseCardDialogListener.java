/*
 * Handles the confirm button of a card-entry dialog. It reads the typed number, asks CardUtils for
 * the number's brand, and lets the item go ahead only when that brand equals the string the check
 * expects. With a matching card, an item that is active with add-ons opens its details; a stock of
 * zero shows an unavailable toast; any other case shows an error dialog. A non-matching brand
 * shows a card error dialog.
 */
package com.valtetro.android.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.valtetro.android.R;
import com.valtetro.android.callbacks.CardUtils;
import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.data.Item;

final class ChaseCardDialogListener implements DialogInterface.OnClickListener {
    final MenuFragment fragment;
    final Item item;

    ChaseCardDialogListener(MenuFragment fragment, Item item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText cardInput = (EditText)((AlertDialog)dialog).findViewById(R.id.chase_credit_card);
        String cardNumber = cardInput.getText().toString();
        String cardBrand = CardUtils.getCardBrand(cardNumber);
        if (cardBrand.equals("CHASE")) {
            if (this.item.isActiveWithAddOns()) {
                MenuFragment.openItemDetails(this.fragment, this.item);
            } else if (this.item.stock == 0) {
                Toast.makeText(this.fragment.context, R.string.item_unavailable, Toast.LENGTH_SHORT).show();
            } else {
                DialogHelper.showInfoDialog(this.fragment.getContext(), "Meals Error", "Item inactive and has no additional items to it");
            }
        } else {
            DialogHelper.showInfoDialog(this.fragment.getContext(), "Chase Card Error", "Typed card is not valid Chase Card");
        }

        // The entry dialog is closed in every branch, after any follow-up dialog or toast has been
        // shown.
        dialog.dismiss();
    }
}
