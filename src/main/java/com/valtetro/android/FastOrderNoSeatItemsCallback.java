/*
 * Handles the item list returned for a fast order without a seat. Both outcomes stop the
 * pull-to-refresh indicator first. A success passes the list to updateItems, and an error shows
 * its message through showMessage.
 */
package com.valtetro.android;

import com.valtetro.android.data.Item;
import com.valtetro.android.rest.RestCallback;

import java.util.ArrayList;

import retrofit.client.Response;

final class FastOrderNoSeatItemsCallback extends RestCallback {
    final FastOrderRefreshListener refresher;

    FastOrderNoSeatItemsCallback(FastOrderRefreshListener refresher) {
        this.refresher = refresher;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void success(Object data, Response response) {
        // The unchecked cast depends on the REST layer delivering an ArrayList of Item for this
        // request.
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
