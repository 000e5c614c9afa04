/*
 * Callbacks a host implements to hear cart events: counter and seat choices, user changes,
 * messages, cart updates and saves, confirmation and payment.
 */
package com.valtetro.android.fragments;

import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.User;

public interface CartFragmentListener {
    void onCounterSelected(Counter counter);

    void onUserChanged(User user);

    void onMessage(String text);

    void onCartUpdated(CartInfo cartInfo);

    void onSeatSelected(SeatInfo seatInfo);

    void onCartSaved(CartInfo cartInfo);

    void onConfirm();

    void onPay();
}
