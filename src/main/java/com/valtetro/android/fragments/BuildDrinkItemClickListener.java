/*
 * Handles a tap on an entry in the drink list. An available item with additional items, or any
 * composite item, opens ItemDetailsActivity with the fragment's counter, venue, seat info, cart
 * info and the tapped item as extras. An unavailable item that is not composite only shows a short
 * toast.
 */
package com.valtetro.android.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.valtetro.android.ItemDetailsActivity;
import com.valtetro.android.R;
import com.valtetro.android.data.Item;

final class BuildDrinkItemClickListener implements AdapterView.OnItemClickListener {
    final BuildDrinkFragment fragment;

    BuildDrinkItemClickListener(BuildDrinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Item item = (Item) parent.getAdapter().getItem(position);
        // && binds tighter than ||, so composite == 1 opens details even when available is 0. An
        // available item with no additional items falls through both branches and nothing happens.
        if (item.available == 1 && item.hasAdditionalItems() || item.composite == 1) {
            Intent intent = new Intent(this.fragment.context, ItemDetailsActivity.class);
            intent.putExtra("counter", this.fragment.counter);
            intent.putExtra("stadium", this.fragment.venue);
            intent.putExtra("seat_info", this.fragment.seatInfo);
            intent.putExtra("clicked_item", item);
            intent.putExtra("cart_info", this.fragment.cartInfo);
            // Request code 1023 lets the host activity recognise this return in its
            // onActivityResult. Because the activity starts it, the result goes to the activity
            // rather than to the fragment.
            this.fragment.getActivity().startActivityForResult(intent, 1023);
            // Zero enter and exit animations make the switch immediate.
            this.fragment.getActivity().overridePendingTransition(0, 0);
        } else if (item.available == 0) {
            Toast.makeText(this.fragment.context, R.string.item_unavailable, Toast.LENGTH_SHORT).show();
        }
    }
}
