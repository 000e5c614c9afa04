/*
 * Callback that receives the orders list and the index of the chosen order.
 */
package com.valtetro.android.fragments;

import com.valtetro.android.data.Order;

import java.util.ArrayList;

public interface OrderSelectionListener {
    void onOrderSelected(ArrayList<Order> orders, int position);
}
