/*
 * Result handler for a user lookup. A user is stored on the fragment and reported to the host when
 * one is attached, and payment is then submitted; a message restarts payment.
 */
package com.valtetro.android.fragments;

import com.valtetro.android.data.User;
import com.valtetro.android.data.ResultListener;

final class CartUserCallback implements ResultListener {
    final CartFragment fragment;

    CartUserCallback(CartFragment cartFragment){
        this.fragment = cartFragment;
    }

    @Override
    public final void onUser(User result) {
        fragment.user = result;
        if (fragment.host != null) {
            fragment.host.onUserChanged(result);
        }
        fragment.submitPayment();
    }

    @Override
    public final void onMessage(String status) {
        fragment.startPayment();
    }
}
