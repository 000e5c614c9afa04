package com.valtetro.android.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtetro.android.R;
import com.valtetro.android.SessionManager;
import com.valtetro.android.adapter.ProgressDialogs;
import com.valtetro.android.data.Order;
import com.valtetro.android.data.User;
import com.valtetro.android.data.Venue;
import com.valtetro.android.dialogs.MoneyUtils;
import com.valtetro.android.rest.ApiManager;

import java.util.ArrayList;

/**
 * Shows the user's open orders one at a time, with previous and next buttons, and reloads them
 * every 30 seconds while on screen and on a pull down.
 */
public class CurrentOrdersFragment extends Fragment {
    ArrayList<Order> orders;
    Order currentOrder;
    int position;
    int orderCount;
    long lastUpdatedMillis;
    boolean refreshing;

    Context context;
    View rootView;
    Dialog dialog;
    SwipeRefreshLayout swipeRefresh;
    OrdersListener orderPager;
    private Venue venue;

    final Handler handler = new Handler();
    final Runnable refreshRunnable = new CurrentOrdersRefreshRunnable(this);

    static void refreshOrders(CurrentOrdersFragment fragment) {
        fragment.loadOrders(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.current_orders_fragment, null);
        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            venue = bundle.getParcelable("stadium");
        }
        if (getActivity() instanceof OrdersListener) {
            orderPager = (OrdersListener) getActivity();
        }
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(new CurrentOrdersSwipeListener(this));
        rootView.findViewById(R.id.btn_previous_order).setOnClickListener(new PreviousOrderClickListener(this));
        rootView.findViewById(R.id.btn_next_order).setOnClickListener(new NextOrderClickListener(this));
        rootView.findViewById(R.id.no_orders).setOnClickListener(new OrdersRetryClickListener(this));
        loadOrders(true);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(refreshRunnable, 30000);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * A refresh keeps the screen as it is; any other load shows the wait dialog.
     */
    final void loadOrders(boolean showError) {
        if (!refreshing) {
            dialog = ProgressDialogs.showProgressDialog(context, getString(R.string.loading));
        }
        String venueId = (venue != null) ? String.valueOf(venue.identifier) : null;
        ApiManager.getUserApi(context).getCurrentOrders(new User(context).userId, venueId, "current", null,
                SessionManager.getInstance(context).settings.apiToken, new OrdersResponseCallback(this, showError));
    }

    final void retryLoad() {
        loadOrders(true);
    }

    /**
     * Previous shows from the second order on, next up to the one before the last.
     */
    final void updateNavigation() {
        rootView.findViewById(R.id.btn_previous_order).setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        rootView.findViewById(R.id.btn_next_order).setVisibility(position < orders.size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    final void updateOrderStatus() {
        ((TextView) rootView.findViewById(R.id.order_status)).setText(currentOrder.status);
    }

    final void refreshOrderView() {
        updateNavigation();
        updateOrderStatus();
        StringBuilder items = new StringBuilder();
        for (int i = 0; currentOrder.orderItems != null && i < currentOrder.orderItems.size(); i++) {
            if (i > 0) {
                items.append("\n");
            }
            items.append(currentOrder.orderItems.get(i).quantity).append(" x ").append(currentOrder.orderItems.get(i).name);
        }
        ((TextView) rootView.findViewById(R.id.order_items)).setText(items.toString());
        ((TextView) rootView.findViewById(R.id.order_total)).setText(MoneyUtils.currencyFormat.format(currentOrder.total));
    }
}
