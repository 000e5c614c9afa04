/*
 * Toggles login from the cart screen.
 */
package com.valtetro.android.fragments;

import android.content.Intent;
import android.view.View;

import com.valtetro.android.LoginActivity;
import com.valtetro.android.data.User;

final class CartLoginClickListener implements View.OnClickListener {
    final CartFragment fragment;

    CartLoginClickListener(CartFragment cartFragment){
        this.fragment = cartFragment;
    }

    @Override
    public final void onClick(View view) {
        // A logged-in user is logged out, and the checkout buttons, card label and totals are
        // redrawn for the guest state.
        if(User.isLoggedIn(fragment.getActivity())){
            User.logout(fragment.getActivity());
            fragment.updateCheckoutButtons();
            fragment.updateAmexLabel();
            fragment.updateTotals();
        }
        else {
            // Otherwise the login screen opens in checkout mode for this venue, with result code
            // 3001; the venue identifier is sent as a string, so venue must be set.
            Intent intent = new Intent(fragment.activityContext, LoginActivity.class);
            intent.putExtra("venue_id", String.valueOf(fragment.venue.identifier));
            intent.putExtra("checkout", true);
            fragment.startActivityForResult(intent, 3001);
        }
    }

}
