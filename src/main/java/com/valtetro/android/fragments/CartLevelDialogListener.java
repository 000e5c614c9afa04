/*
 * Dialog button handler that, whichever button was pressed, opens the level screen in checkout
 * mode with the fragment's venue and counter, and waits for its result under request code 200.
 */
package com.valtetro.android.fragments;

import android.content.DialogInterface;
import android.content.Intent;

import com.valtetro.android.LevelActivity;

final class CartLevelDialogListener implements DialogInterface.OnClickListener{
    final CartFragment fragment;

    CartLevelDialogListener(CartFragment cartFragment){
        this.fragment = cartFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(fragment.activityContext, LevelActivity.class);
        intent.putExtra("stadium", fragment.venue);
        intent.putExtra("counter", fragment.counter);
        intent.putExtra("checkout", true);
        fragment.startActivityForResult(intent, 200);
    }
}
