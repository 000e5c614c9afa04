/*
 * Handles the past-orders REST reply for a PastOrdersFragment. On success or error it first
 * dismisses any showing loading dialog and ends a quiet swipe refresh. On success, a null or empty
 * list shows the no-orders view; any other list is stored, venue names are rebuilt, the host is
 * notified and the orders are rendered. On error, a dialog offers a retry that fetches again.
 */
package com.valtetro.android.fragments;

import android.view.View;

import com.valtetro.android.AppUtils;
import com.valtetro.android.R;
import com.valtetro.android.rest.RestCallback;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.client.Response;

final class PastOrdersCallback extends RestCallback {
    final PastOrdersFragment fragment;

    PastOrdersCallback(PastOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void success(Object res, Response response) {
        ArrayList orders = (ArrayList) res;
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        // quietRefresh marks a pull-to-refresh load, so only then is the swipe spinner stopped and
        // the flag reset for the next load.
        if (fragment.quietRefresh) {
            fragment.quietRefresh = false;
            fragment.swipeRefresh.setRefreshing(false);
        }
        // The return skips the store below, so fragment.orders keeps the list from the previous
        // load.
        if (orders == null || orders.size() <= 0) {
            fragment.rootView.findViewById(R.id.rootView).setVisibility(View.GONE);
            fragment.rootView.findViewById(R.id.no_orders).setVisibility(View.VISIBLE);
            return;
        }
        fragment.rootView.findViewById(R.id.no_orders).setVisibility(View.GONE);
        fragment.rootView.findViewById(R.id.rootView).setVisibility(View.VISIBLE);
        fragment.orders = orders;
        // A new map is assigned before buildVenueNames, so names from an earlier load do not carry
        // over.
        fragment.venueNames = new HashMap();
        fragment.buildVenueNames();
        fragment.pastOrdersCallbacks.onOrdersLoaded(fragment.orders);
        fragment.renderOrders();
    }

    @Override
    public final void onError(String err) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        if (fragment.quietRefresh) {
            fragment.quietRefresh = false;
            fragment.swipeRefresh.setRefreshing(false);
        }
        // The retry listener holds this callback so that it can reach the fragment and fetch
        // again.
        AppUtils.showErrorDialog("Error", fragment.context, new RetryDialogListener(this));
    }
}
