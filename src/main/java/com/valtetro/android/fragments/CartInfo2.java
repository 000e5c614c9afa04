/*
 * Mutable pairing of a cart entry with a count; it has no behaviour.
 */
package com.valtetro.android.fragments;

import com.valtetro.android.data.ItemCart;

public final class CartInfo2 {
    public ItemCart itemCart;
    public int count;
}
