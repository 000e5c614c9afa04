/*
 * Routes the result of an items request for MainActivity. A successful body is treated as an
 * ArrayList and passed with the callback to handleItemsLoaded. An error message goes with the same
 * callback to showLoadError.
 */
package com.valtetro.android;

import java.util.ArrayList;

import retrofit.client.Response;

import com.valtetro.android.rest.RestCallback;

final class ItemsResponseHandler extends RestCallback {
    final MainActivity activity;
    final VenueItemsCallback callback;

    ItemsResponseHandler(MainActivity activity, VenueItemsCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void success(Object o, Response response) {
        MainActivity.handleItemsLoaded(activity, (ArrayList)o, callback);
    }

    @Override
    public final void onError(String message) {
        MainActivity.showLoadError(activity, message, callback);
    }
}
