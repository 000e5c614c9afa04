package com.valtetro.android;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.valtetro.android.adapter.ProgressDialogs;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.ApiManager;

import java.util.ArrayList;

/**
 * Loads the items of the counter passed in, for the seat when the venue orders to seats, and
 * opens the menu screen with them.
 */
public class DummyGetItemsActivity extends BaseActivity {
    Venue venue;
    Counter counter;
    SeatInfo seatInfo;
    boolean selected;
    Dialog progressDialog;

    /**
     * The menu screen opens with the loaded items and everything passed in; this screen closes. A
     * counter that sells only alcoholic drinks (a bar) opens the fast order screen, which lists
     * just those.
     */
    static void displayItems(DummyGetItemsActivity activity, ArrayList<Item> items) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        boolean bar = items != null && !items.isEmpty();
        for (int i = 0; bar && i < items.size(); i++) {
            bar = items.get(i).hidden != 0 || "DRINK".equalsIgnoreCase(items.get(i).type) && items.get(i).alcohol == 1;
        }
        Intent intent = new Intent(activity, bar ? FastOrderActivity.class : MainActivity.class);
        intent.putExtra("counter", activity.counter);
        intent.putExtra("stadium", activity.venue);
        intent.putExtra("seat_info", activity.seatInfo);
        intent.putExtra("selected", activity.selected);
        intent.putParcelableArrayListExtra("item", items);
        // A reorder's cart goes on to the menu.
        intent.putExtra("cart_info", (CartInfo) activity.getIntent().getParcelableExtra("cart_info"));
        activity.startActivity(intent);
        activity.finish();
    }

    static void logItems(ArrayList<Item> items) {
        for (Item item : items) {
            new StringBuilder("Item ").append(item.id).append(": ").append(item.name).append(" (").append(item.type).append(")");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_layout);
        venue = getIntent().getParcelableExtra("stadium");
        counter = getIntent().getParcelableExtra("counter");
        seatInfo = getIntent().getParcelableExtra("seat_info");
        selected = getIntent().getBooleanExtra("selected", false);
        loadItems();
    }

    /**
     * Venues that order to seats, given a seat, are asked for that seat's items.
     */
    final void loadItems() {
        progressDialog = ProgressDialogs.showProgressDialog(this, getString(R.string.please_wait));
        if (venue.seatRequired != 0 && venue.seatRequired != 2 && seatInfo != null) {
            ApiManager.getVenueApi(this).getAllItemsWithSeat(String.valueOf(venue.identifier),
                    String.valueOf(seatInfo.section), String.valueOf(seatInfo.row), String.valueOf(seatInfo.seat),
                    String.valueOf(counter.identifier), SessionManager.getInstance(this).settings.apiToken,
                    new ItemsForCounterCallback(this));
        } else {
            ApiManager.getVenueApi(this).getAllItemsWithoutSeat(String.valueOf(venue.identifier),
                    String.valueOf(counter.identifier), SessionManager.getInstance(this).settings.apiToken,
                    new ItemsCallback(this));
        }
    }
}
