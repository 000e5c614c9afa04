/*
 * Applies cart broadcasts to the CartFragment it was built with, picking a branch by the intent's
 * action. The checkout_complete action empties the cart and refreshes the list, totals and host.
 * The edit_cart, update_cart and tip_view actions copy an incoming parcelled CartInfo into the
 * fragment's existing cartInfo object instead of swapping the reference, so anything else holding
 * that object sees the change. The seat action replaces seatInfo outright. An action that matches
 * none of the five strings is ignored.
 */
package com.valtetro.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.SeatInfo;

final class CartBroadcastReceiver extends BroadcastReceiver {
    final CartFragment fragment;

    CartBroadcastReceiver(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.appetizeapp.android.checkout_complete".equals(action)) {
            fragment.cartInfo.reset();
            fragment.updateCartVisibility();
            fragment.cartAdapter.notifyDataSetChanged();
            fragment.updateTotals();
            // The host is told last, after the reset and the list and totals redraw. A null host
            // skips only this step.
            if (fragment.host != null) {
                fragment.host.onCartSaved(fragment.cartInfo);
            }
        } else if ("com.appetizeapp.android.edit_cart".equals(action)) {
            CartInfo cartInfo = (CartInfo) intent.getParcelableExtra("cart_info");
            // edit_cart copies only the items, leaving tip, order type and promo code as they
            // were. An equal cart skips the copy, but CartFragment.exitEditMode still runs.
            if (fragment.cartInfo.equals(cartInfo)) {
                CartFragment.exitEditMode(fragment);
                return;
            }
            // Clearing before addAll makes the item list an exact copy of the incoming one.
            // Without the clear, the incoming items would be appended to the old ones.
            fragment.cartInfo.items.clear();
            fragment.cartInfo.items.addAll(cartInfo.items);
            CartFragment.exitEditMode(fragment);
        } else if ("com.appetizeapp.android.update_cart".equals(action)) {
            CartInfo cartInfo = (CartInfo) intent.getParcelableExtra("cart_info");
            // CartInfo.equals decides whether anything is copied, so an incoming cart equal to the
            // current one leaves every field untouched.
            if (!fragment.cartInfo.equals(cartInfo)) {
                fragment.cartInfo.items.clear();
                fragment.cartInfo.items.addAll(cartInfo.items);
                fragment.cartInfo.tipAmount = cartInfo.tipAmount;
                fragment.cartInfo.orderType = cartInfo.orderType;
                fragment.cartInfo.promoCode = cartInfo.promoCode;
                fragment.cartInfo.cartJson = cartInfo.cartJson;
            }
            // Visibility and CartFragment.notifyCartChanged run even when the incoming cart was equal.
            fragment.updateCartVisibility();
            CartFragment.notifyCartChanged(fragment);
        } else if ("com.appetizeapp.android.update_seat_info".equals(action)) {
            // Unlike the cart branches, the seat is replaced by reference, so the fragment holds
            // the parcelled SeatInfo itself. updateOrderDelivery runs on the new value before the
            // host hears of it.
            fragment.seatInfo = (SeatInfo) intent.getParcelableExtra("seat_info");
            fragment.updateOrderDelivery();
            if (fragment.host != null) {
                fragment.host.onSeatSelected(fragment.seatInfo);
            }
        } else if ("com.appetizeapp.android.tip_view".equals(action)) {
            CartInfo cartInfo = (CartInfo) intent.getParcelableExtra("cart_info");
            // This is the same copy as update_cart, but this branch reports to the host with
            // onCartUpdated and then refreshes totals, instead of updating visibility and calling
            // notifyCartChanged.
            if (!fragment.cartInfo.equals(cartInfo)) {
                fragment.cartInfo.items.clear();
                fragment.cartInfo.items.addAll(cartInfo.items);
                fragment.cartInfo.tipAmount = cartInfo.tipAmount;
                fragment.cartInfo.orderType = cartInfo.orderType;
                fragment.cartInfo.promoCode = cartInfo.promoCode;
                fragment.cartInfo.cartJson = cartInfo.cartJson;
            }
            if (fragment.host != null) {
                fragment.host.onCartUpdated(fragment.cartInfo);
            }
            fragment.updateTotals();
        }
    }
}
