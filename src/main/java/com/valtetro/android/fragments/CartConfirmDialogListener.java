/*
 * Dialog button handler that moves the cart fragment on to seat selection, whichever button index
 * it receives.
 */
package com.valtetro.android.fragments;

import android.content.DialogInterface;

final class CartConfirmDialogListener implements DialogInterface.OnClickListener{
    final CartFragment fragment;

    CartConfirmDialogListener(CartFragment cartFragment){
        this.fragment = cartFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        fragment.showSeatSelection();
    }
}
