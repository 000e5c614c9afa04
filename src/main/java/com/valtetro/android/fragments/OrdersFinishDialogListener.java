/*
 * Dialog button handler that closes the activity hosting the orders fragment, whichever button was
 * pressed.
 */
package com.valtetro.android.fragments;

import android.content.DialogInterface;

final class OrdersFinishDialogListener implements DialogInterface.OnClickListener{
    final CurrentOrdersFragment fragment;

    OrdersFinishDialogListener(CurrentOrdersFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        fragment.getActivity().finish();
    }
}
