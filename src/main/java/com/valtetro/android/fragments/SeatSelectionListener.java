/*
 * Applies a chosen counter and seat when the dialog button is clicked. It stores both on the
 * fragment, broadcasts the seat, sets the cart's counter and tells the host. When
 * checkoutCallbacks is set, it then asks for the venue, passing a VenueSelectionCallback that
 * later resets the cart.
 */
package com.valtetro.android.fragments;

import android.content.DialogInterface;

import com.valtetro.android.data.Counter;
import com.valtetro.android.data.SeatInfo;

final class SeatSelectionListener implements DialogInterface.OnClickListener {
    final CartFragment fragment;
    final Counter counter;
    final SeatInfo seatInfo;

    SeatSelectionListener(CartFragment fragment, Counter counter, SeatInfo seatInfo) {
        this.fragment = fragment;
        this.counter = counter;
        this.seatInfo = seatInfo;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        fragment.counter = counter;
        fragment.seatInfo = seatInfo;
        fragment.broadcastSeatInfoUpdate();
        fragment.cartInfo.counter = fragment.counter;
        fragment.host.onCounterSelected(fragment.counter);
        fragment.host.onSeatSelected(seatInfo);
        if (fragment.checkoutCallbacks != null) {
            fragment.checkoutCallbacks.onVenueSelected(new VenueSelectionCallback(this));
        }
    }
}
