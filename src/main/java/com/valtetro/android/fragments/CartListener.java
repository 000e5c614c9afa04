/*
 * Callback contract that is told when a cart is added, removed or updated.
 */
package com.valtetro.android.fragments;

import com.valtetro.android.data.ItemCart;

public interface CartListener {

    void onCartAdded(ItemCart cart);
    void onCartRemoved(ItemCart cart);
    void onCartUpdated(ItemCart cart);
}
