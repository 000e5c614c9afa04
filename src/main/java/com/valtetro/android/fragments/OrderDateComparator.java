/*
 * Ranks Order objects ascending by the natural order of getDate(), so sorting puts the earliest
 * first; an argument that is not an Order throws ClassCastException.
 */
package com.valtetro.android.fragments;

import com.valtetro.android.data.Order;

import java.util.Comparator;

final class OrderDateComparator implements Comparator {

    OrderDateComparator(PastOrdersFragment fragment) {
        this.fragment = fragment;
    }

    final PastOrdersFragment fragment;

    @Override
    public final int compare(Object lhs, Object rhs) {
        Order lo = (Order) lhs;
        Order ro = (Order) rhs;
        return lo.getDate().compareTo(ro.getDate());
    }
}
