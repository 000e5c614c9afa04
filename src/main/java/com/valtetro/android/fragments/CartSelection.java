/*
 * Plain mutable holder that pairs a cart item with a chosen quantity.
 */
package com.valtetro.android.fragments;

import com.valtetro.android.data.ItemCart;

public final class CartSelection {
    public ItemCart cartItem;
    public int quantity;

    public CartSelection() {
    }
}
