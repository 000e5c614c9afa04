package com.valtetro.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtetro.android.CountersActivity;
import com.valtetro.android.R;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.ItemCart;
import com.valtetro.android.data.Order;
import com.valtetro.android.data.TipOption;
import com.valtetro.android.dialogs.MoneyUtils;

import java.util.ArrayList;

/**
 * One past order of the list passed under "past_order_list", starting at "pos", with previous
 * and next buttons and a reorder that puts its items into a new cart at its venue.
 */
public class ShowPastOrderDetailFragment extends Fragment {
    ArrayList<Order> orders;
    Order currentOrder;
    int currentIndex;
    View rootView;

    /**
     * The counters of the order's venue open with a cart holding the order's items.
     */
    static void reorder(ShowPastOrderDetailFragment fragment) {
        CartInfo cartInfo = new CartInfo(TipOption.NOT_SELECTED, fragment.currentOrder.venue, null, null);
        if (fragment.currentOrder.orderItems != null) {
            for (Item item : fragment.currentOrder.orderItems) {
                cartInfo.addItem(new ItemCart(item, null, null, null, null));
            }
        }
        Intent intent = new Intent(fragment.getActivity(), CountersActivity.class);
        intent.putExtra("stadium", fragment.currentOrder.venue);
        intent.putExtra("cart_info", cartInfo);
        fragment.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.show_past_order_detail_fragment, null);
        Bundle args = getArguments();
        orders = args.getParcelableArrayList("past_order_list");
        currentIndex = args.getInt("pos");
        currentOrder = orders.get(currentIndex);
        ((TextView) rootView.findViewById(R.id.order_number)).setText(String.format(getString(R.string.order_number), currentIndex + 1, orders.size()));
        rootView.findViewById(R.id.btn_previous_order).setOnClickListener(new PreviousOrderClickListener2(this));
        rootView.findViewById(R.id.btn_next_order).setOnClickListener(new NextOrderClickListener2(this));
        rootView.findViewById(R.id.btn_reorder).setOnClickListener(new ReorderButtonClickListener(this));
        rootView.findViewById(R.id.order_items).setOnClickListener(new ReorderClickListener(this));
        displayOrder();
        return rootView;
    }

    final void displayOrder() {
        ((TextView) rootView.findViewById(R.id.order_date)).setText(currentOrder.formattedDate() + " " + currentOrder.formattedTime());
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
