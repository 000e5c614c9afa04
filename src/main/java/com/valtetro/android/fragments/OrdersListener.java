/*
 * Callback contract for loaded and updated order lists and for a change of index.
 */
package com.valtetro.android.fragments;

import com.valtetro.android.data.Order;

import java.util.ArrayList;

public interface OrdersListener {

    void onOrdersLoaded(ArrayList<Order> orders);
    void onIndexChanged(int index);
    void onOrdersUpdated(ArrayList<Order> orders);
}
