/*
 * Handles the result of an orders request for the current orders fragment. Success dismisses the
 * progress dialog and refresh spinner. It then shows the loaded orders, keeping the viewed
 * position when it still applies, or switches to an empty state stretched to nearly the full
 * screen. Failure updates the last-updated age label and, when showError is set, shows an error
 * dialog whose retry loads again.
 */
package com.valtetro.android.fragments;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtetro.android.AppUtils;
import com.valtetro.android.R;
import com.valtetro.android.data.Order;
import com.valtetro.android.rest.RestCallback;

import java.util.ArrayList;
import java.util.Date;

import retrofit.client.Response;

final class OrdersResponseCallback extends RestCallback {
    /**
     * Whether a failure shows a retryable error dialog; the retry passes the same value on.
     */
    final boolean showError;
    final CurrentOrdersFragment fragment;

    OrdersResponseCallback(CurrentOrdersFragment fragment, boolean showError){
        this.fragment = fragment;
        this.showError = showError;
    }

    @Override
    public final void success(Object orderList, Response response) {
        ArrayList<Order> orders = (ArrayList) orderList;
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }

        boolean refreshed = false;
        // orderCount changes only on a non-refresh load, so a refresh compares the new list size
        // with the count from the last full load.
        if (fragment.refreshing) {
            fragment.refreshing = false;
            fragment.swipeRefresh.setRefreshing(false);
            refreshed = true;
        }
        else{
            fragment.orderCount = orders == null ? 0 : orders.size();
        }
        // A null or empty list falls through to the empty state below, and fragment.orders keeps
        // its previous list.
        if (orders != null && orders.size() > 0) {
            fragment.orders = orders;
            fragment.lastUpdatedMillis = new Date().getTime();
            fragment.orderPager.onOrdersLoaded(fragment.orders);
            fragment.rootView.findViewById(R.id.no_orders).setVisibility(View.GONE);
            fragment.rootView.findViewById(R.id.layout).setVisibility(View.VISIBLE);
            RelativeLayout relativeLayout = (RelativeLayout) fragment.rootView.findViewById(R.id.scroll_relative);
            relativeLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // With orderCount 3 and position 2, a refresh returning 3 orders keeps the third
            // order, while one returning 4 resets to the first.
            if (fragment.orderCount == orders.size() && fragment.position < orders.size()){
                fragment.currentOrder = orders.get(fragment.position);
                if(refreshed){
                    fragment.rootView.findViewById(R.id.order_last_updated).setVisibility(View.VISIBLE);
                    ((TextView)fragment.rootView.findViewById(R.id.order_last_updated)).setText("Last updated a moment ago - Pull down to refresh");
                }
            }
            else {
                fragment.position = 0;
                fragment.currentOrder = orders.get(0);
            }
            ((TextView) fragment.rootView.findViewById(R.id.order_number_current)).setText(String.format(fragment.context.getResources().getString(R.string.order_number), fragment.position + 1, orders.size()));

            // These run after currentOrder and position are final, so navigation, status and the
            // order view all describe the same order.
            fragment.updateNavigation();
            fragment.updateOrderStatus();
            fragment.refreshOrderView();
            return;
        }

        DisplayMetrics metrics = new DisplayMetrics();
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The empty area is 100 pixels shorter than the screen; on a 1920 pixel display it becomes
        // 1820.
        int height = metrics.heightPixels - 100;
        RelativeLayout relativeLayout = (RelativeLayout) fragment.rootView.findViewById(R.id.scroll_relative);
        relativeLayout.getLayoutParams().height = height;
        ((TextView)fragment.rootView.findViewById(R.id.no_orders)).setVisibility(View.VISIBLE);
        fragment.rootView.findViewById(R.id.layout).setVisibility(View.GONE);
    }

    @Override
    public final void onFailure(String cause) {
        if (fragment.dialog != null && fragment.dialog.isShowing()) {
            fragment.dialog.dismiss();
        }
        if (fragment.refreshing) {
            fragment.refreshing = false;
            fragment.swipeRefresh.setRefreshing(false);
        }
        // The age is written only after a successful load has set lastUpdatedMillis; paging
        // between orders zeroes it.
        if(fragment.lastUpdatedMillis > 0){
            // Minutes are truncated: 150000 ms gives 2, 90000 ms gives 1 and 30000 ms gives 0.
            int mins = (int) (new Date().getTime() - fragment.lastUpdatedMillis) / 60000;
            if(mins == 1){
                ((TextView)fragment.rootView.findViewById(R.id.order_last_updated)).setText("Last updated 1 minute ago - Pull down to refresh");
            }
            else if(mins > 0){
                ((TextView)fragment.rootView.findViewById(R.id.order_last_updated)).setText(String.format("Last updated %s minutes ago - Pull down to refresh", mins));
            }
            else{
                ((TextView)fragment.rootView.findViewById(R.id.order_last_updated)).setText("Last updated a moment ago - Pull down to refresh");
            }

        }
        if(showError){
            AppUtils.showErrorDialog("Error", fragment.context, new OrdersErrorCallback(this));
        }
    }
}
