/*
 * Shows the user's past orders as cards, one for each run of consecutive orders at the same venue,
 * with a date row inside a card whenever the day changes. onCreateView renders the order list
 * passed in the arguments at once. When no list was passed, fetchPastOrders requests the last 120
 * days through ApiManager and hands the reply to PastOrdersCallback. buildVenueNames must fill
 * venueNames before renderOrders runs, because bindVenueHeader reads each card's image and name
 * from it. Taps on a row go to OrderClickListener with that order's index in the sorted list.
 */
package com.valtetro.android.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtetro.android.R;
import com.valtetro.android.SessionManager;
import com.valtetro.android.adapter.ImageLoaderHelper;
import com.valtetro.android.adapter.ProgressDialogs;
import com.valtetro.android.data.Order;
import com.valtetro.android.data.User;
import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.ApiManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class PastOrdersFragment extends Fragment {

    ArrayList<Order> orders;
    /**
     * Optional; when present its identifier restricts the request, otherwise the request passes
     * null as the venue id.
     */
    private Venue venue;

    Context context;

    View rootView;
    Dialog loadingDialog;
    SwipeRefreshLayout swipeRefresh;

    /**
     * Maps a venue id to one string of image URL, a comma and the venue name; bindVenueHeader
     * splits it back at the comma.
     */
    HashMap<Long, String> venueNames;
    OrdersListener pastOrdersCallbacks;
    OrderSelectionListener ordersCallbacks;

    /**
     * When true, fetchPastOrders skips the loading dialog, so a refresh can reload without a modal
     * spinner.
     */
    boolean quietRefresh = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.past_orders_fragment, null);

        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            venue = bundle.getParcelable("stadium");
            orders = bundle.getParcelableArrayList("past_order_list");
        }


        if (getActivity() instanceof OrdersListener) {
            pastOrdersCallbacks = (OrdersListener) getActivity();
        }

        if (getActivity() instanceof OrderSelectionListener) {
            ordersCallbacks = (OrderSelectionListener) getActivity();
        }

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.rootView);
        // The refresh spinner cycles through these four colours.
        swipeRefresh.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        if (orders != null) {
            venueNames = new HashMap<>();
            buildVenueNames();
            renderOrders();

        } else {
            // Without passed-in orders the screen starts empty until the request's callback
            // supplies them.
            fetchPastOrders();
        }
        swipeRefresh.setOnRefreshListener(new PastOrdersRefreshListener(this));


        return rootView;
    }

    final void fetchPastOrders() {
        User user = new User(context);

        //get last 120 days of orders from now
        Calendar todayCal = Calendar.getInstance();
        // Moving the calendar back 120 days gives the start of the window, sent as a yyyy-MM-dd
        // string in the device's default time zone.
        todayCal.add(Calendar.DAY_OF_MONTH, -120);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String from = df.format(new Date(todayCal.getTimeInMillis()));

        if (!quietRefresh) {
            // The dialog is kept in loadingDialog so it can be reached after the asynchronous
            // reply.
            loadingDialog = ProgressDialogs.showProgressDialog(context, getString(R.string.loading));
        }

        String venueId = (venue != null) ? String.valueOf(venue.identifier) : null;

        // The request asks for "past" orders of the stored user from the start date on, using the
        // session's API token.
        ApiManager.getUserApi(context).getCurrentOrders(String.valueOf(user.userId), venueId,
                "past", from, SessionManager.getInstance(getActivity()).settings.apiToken,
                new PastOrdersCallback(this));
    }

    final void buildVenueNames() {


        // Rebuilt from scratch, so venues no longer in orders drop out.
        venueNames = new HashMap<>();

        for (int i = 0; i < orders.size(); i++) {
            // The first order seen for a venue decides its image and name; later orders for the
            // same venue id are ignored.
            if (!venueNames.containsKey(orders.get(i).venue.venueId))
                venueNames.put(orders.get(i).venue.venueId, orders.get(i).venue.imageUrl + "," + orders.get(i).venue.name);
        }

    }

    final void renderOrders() {
        Order currentHeaderOrder = null;
        // Sorts with OrderDateComparator and then reverses, so the list ends up in the opposite of
        // the comparator's order. The row indices passed to click listeners refer to this sorted
        // list.
        Collections.sort(orders, new OrderDateComparator(this));
        Collections.reverse(orders);

        LinearLayout pastOrderLayout = (LinearLayout) rootView.findViewById(R.id.past_order_layout);
        // Cleared first so that a repeated render replaces the old cards instead of adding to
        // them.
        pastOrderLayout.removeAllViews();
        pastOrderLayout.setBackgroundColor(SessionManager.getInstance(getActivity()).sessionStore.pastOrdersTheme.backgroundColor);


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        View orderItemView = null;
        LinearLayout ordersLayout = null;

        for (int i = 0; i < orders.size(); i++) {
            // Cards follow runs, not venues: orders at venue A, then B, then A again give three
            // cards. Example: A on day 1, A on day 1, A on day 2, B on day 2 give card A with two
            // rows under its header date, a day-2 date row with one row, and then card B.
            if (currentHeaderOrder == null) {
                //first order
                currentHeaderOrder = orders.get(i);
                orderItemView = inflater.inflate(R.layout.row_past_order_item, null);
                ordersLayout = (LinearLayout) orderItemView.findViewById(R.id.orders_layout);
                ordersLayout.removeAllViews();
                bindVenueHeader(currentHeaderOrder, orderItemView, ordersLayout, inflater, i);
                if (i == orders.size())
                    orderItemView.findViewById(R.id.divider).setVisibility(View.GONE);
                pastOrderLayout.addView(orderItemView);
            } else {
                // currentHeaderOrder is moved forward on every branch, so each order is compared
                // with the one just before it, not with the card's first order.
                if (orders.get(i).venue.venueId == (currentHeaderOrder.venue.venueId)) {
                    //same venue as previous order
                    if (orders.get(i).formattedDate().equals(currentHeaderOrder.formattedDate())) {
                        //same day as previous order
                        currentHeaderOrder = orders.get(i);
                        addOrderRow(ordersLayout, currentHeaderOrder, inflater, i);
                    } else {
                        currentHeaderOrder = orders.get(i);
                        View dateView = inflater.inflate(R.layout.row_text, null);
                        ((TextView) dateView.findViewById(R.id.date)).setText(currentHeaderOrder.formattedDate());
                        ((TextView) dateView.findViewById(R.id.date)).setTextColor(SessionManager.getInstance(context).sessionStore.pastOrdersTheme.dateColor);

                        ordersLayout.addView(dateView);
                        addOrderRow(ordersLayout, currentHeaderOrder, inflater, i);
                    }
                } else {
                    currentHeaderOrder = orders.get(i);
                    orderItemView = inflater.inflate(R.layout.row_past_order_item, null);
                    ordersLayout = (LinearLayout) orderItemView.findViewById(R.id.orders_layout);
                    ordersLayout.removeAllViews();
                    bindVenueHeader(currentHeaderOrder, orderItemView, ordersLayout, inflater, i);
                    if (i == orders.size())
                        orderItemView.findViewById(R.id.divider).setVisibility(View.GONE);
                    pastOrderLayout.addView(orderItemView);
                }
            }
        }
        // Hides the divider under the last card only; all earlier cards keep theirs.
        if (orderItemView != null)
            orderItemView.findViewById(R.id.divider).setVisibility(View.GONE);
    }

    private void bindVenueHeader(Order order, View orderItemView, LinearLayout ordersLayout, LayoutInflater inflater, int position) {
        // Needs an entry for this venue id, so buildVenueNames must have run over the same orders.
        String values = venueNames.get(order.venue.venueId);

        // The limit of -1 keeps a trailing empty name, so parts[1] exists even when the name is
        // blank.
        String[] parts = values.split(",", -1);
        String venueImage = parts[0];
        String venueName = parts[1];

        // With an empty image URL, null is passed so the placeholder drawable is shown.
        if (venueImage != null && venueImage.length() > 0)
            ImageLoaderHelper.displayImage(context, venueImage, (ImageView) orderItemView.findViewById(R.id.venue_image), R.drawable.event_stub);
        else
            ImageLoaderHelper.displayImage(context, null, (ImageView) orderItemView.findViewById(R.id.venue_image), R.drawable.event_stub);

        ((TextView) orderItemView.findViewById(R.id.venue_name)).setTextColor(SessionManager.getInstance(context).sessionStore.pastOrdersTheme.venueNameColor);
        ((TextView) orderItemView.findViewById(R.id.top_order_date)).setTextColor(SessionManager.getInstance(context).sessionStore.pastOrdersTheme.dateColor);

        // An empty name leaves the text the layout already has.
        if (venueName != null && venueName.length() > 0)
            ((TextView) orderItemView.findViewById(R.id.venue_name)).setText(venueName);
        ((TextView) orderItemView.findViewById(R.id.top_order_date)).setText(order.formattedDate());

        // The card's first order is added as a row right under the header.
        addOrderRow(ordersLayout, order, inflater, position);

    }

    /**
     * Joins item names with ", "; an order with no items gives an empty string.
     */
    private static String describeItems(Order order) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < order.orderItems.size(); i++) {
            builder.append(order.orderItems.get(i).name);
            if (i < order.orderItems.size() - 1) {
                builder.append(", ");
            }
        }
        return builder.toString();
    }

    private void addOrderRow(LinearLayout ordersLayout, Order order, LayoutInflater inflater, int pos) {
        View numberCountView = inflater.inflate(R.layout.row_past_orders, null);

        //set theme colours.
        ((TextView) numberCountView.findViewById(R.id.time)).setTextColor(SessionManager.getInstance(context).sessionStore.pastOrdersTheme.dateColor);
        ((TextView) numberCountView.findViewById(R.id.refunded)).setTextColor(SessionManager.getInstance(context).sessionStore.pastOrdersTheme.refundedColor);
        ((TextView) numberCountView.findViewById(R.id.item_name)).setTextColor(SessionManager.getInstance(context).sessionStore.pastOrdersTheme.itemNameColor);
        ((TextView) numberCountView.findViewById(R.id.cost)).setTextColor(SessionManager.getInstance(context).sessionStore.pastOrdersTheme.costColor);
        ((TextView) numberCountView.findViewById(R.id.time)).setText(order.formattedTime());
        ((TextView) numberCountView.findViewById(R.id.cost)).setText("$" + String.format("%.2f", order.total));
        // A refunded order shows the refunded label in place of the item names; status must be
        // non-null here.
        if (order.status.equals("REFUNDED")) {
            numberCountView.findViewById(R.id.refunded).setVisibility(View.VISIBLE);
            ((TextView) numberCountView.findViewById(R.id.item_name)).setVisibility(View.GONE);
        } else {
            numberCountView.findViewById(R.id.refunded).setVisibility(View.GONE);
            ((TextView) numberCountView.findViewById(R.id.item_name)).setVisibility(View.VISIBLE);
        }
        ((TextView) numberCountView.findViewById(R.id.item_name)).setText("" + describeItems(order));
        // The click listener gets the order's index in the sorted list, not a position within this
        // card.
        numberCountView.findViewById(R.id.list_item_layout).setOnClickListener(new OrderClickListener(this, pos));
        ordersLayout.addView(numberCountView);
    }



}
