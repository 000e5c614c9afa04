/*
 * Opens the item details screen for a tapped merch item, but only when available is 1 and the item
 * has additional items; other taps do nothing. The intent carries the fragment's counter, venue,
 * seat info, full item list and cart info, plus the tapped item. The host activity starts the
 * screen for a result with request code 1023, so the result goes to the activity's
 * onActivityResult.
 */
package com.valtetro.android.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valtetro.android.ItemDetailsActivity;
import com.valtetro.android.data.Item;

final class MerchItemClickListener implements AdapterView.OnItemClickListener {
    final MerchFragment fragment;

    MerchItemClickListener(MerchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Item item = this.fragment.adapter.getItemAt(position);
        if(item.available == 1 && item.hasAdditionalItems()) {
            Intent intent = new Intent(this.fragment.context, ItemDetailsActivity.class);
            intent.putExtra("counter", this.fragment.counter);
            intent.putExtra("stadium", this.fragment.venue);
            intent.putExtra("seat_info", this.fragment.seatInfo);
            intent.putParcelableArrayListExtra("item", this.fragment.items);
            intent.putExtra("clicked_item", item);
            intent.putExtra("cart_info", this.fragment.cartInfo);
            this.fragment.getActivity().startActivityForResult(intent, 1023);
            this.fragment.getActivity().overridePendingTransition(0, 0);
        }

    }
}
