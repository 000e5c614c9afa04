/*
 * Handles the item list returned for a seated fast order. The refresh indicator is stopped before
 * either updating the items or showing the error message.
 */
package com.valtetro.android;

import com.valtetro.android.data.Item;
import com.valtetro.android.rest.RestCallback;

import java.util.ArrayList;

import retrofit.client.Response;

final class FastOrderSeatItemsCallback extends RestCallback {
    final FastOrderRefreshListener refresher;

    FastOrderSeatItemsCallback(FastOrderRefreshListener refresher) {
        this.refresher = refresher;
	}

    @SuppressWarnings("unchecked")
    @Override
    public final void success(Object data, Response response) {
        // The unchecked cast depends on the REST layer returning an ArrayList of Item for the
        // seated item request.
        ArrayList<Item> result = (ArrayList<Item>) data;
        this.refresher.activity.swipeRefresh.setRefreshing(false);
        FastOrderActivity.updateItems(this.refresher.activity, result);
    }

    @Override
    public final void onError(String message) {
        this.refresher.activity.swipeRefresh.setRefreshing(false);
        FastOrderActivity.showMessage(this.refresher.activity, message);
    }
}
