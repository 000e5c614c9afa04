/*
 * Handles the item-list response for DummyGetItemsActivity. On success it shows the items first.
 * Then, depending on session settings, it logs them, saves them for offline use and prefetches
 * their images in a separate task. On failure it dismisses the progress dialog, then restores
 * valid saved data for the venue and counter and closes; without such data, it shows an error
 * dialog whose retry reloads items.
 */
package com.valtetro.android;

import com.valtetro.android.data.Item;

import java.util.ArrayList;

import retrofit.client.Response;

import com.valtetro.android.rest.RestCallback;

final class ItemsCallback extends RestCallback {
    final DummyGetItemsActivity activity;
    ItemsCallback(DummyGetItemsActivity dummyGetItemsActivity) {
        activity = dummyGetItemsActivity;
    }

    @Override
    public final void success(Object object, Response response) {
        ArrayList<Item> items = (ArrayList<Item>) object;
        // The list is shown before the offline save runs. displayItems receives the list even when
        // it is null or empty.
        DummyGetItemsActivity.displayItems(activity, items);
        if (SessionManager.getInstance(activity).settings.appetizeLogEnabled) {
            if(items != null && items.size() > 0){
                new StringBuilder("Parsed ").append(items.size()).append(" Items");
                DummyGetItemsActivity.logItems(items);
            }
        }
        // Items are saved under venue, counter and seat, with -1 when there is no seat. A null
        // list skips the image preload.
        if (SessionManager.getInstance(activity).settings.itemsOfflineModeEnabled) {
            AppUtils.saveOfflineItems(activity, items, activity.venue.identifier, activity.counter.identifier, activity.seatInfo != null ? activity.seatInfo.id : -1);
            if (items != null && SessionManager.getInstance(activity).settings.itemsImagesOfflinePreDownloadEnabled){
                // The task receives the items as an array copied from the list. The null check
                // above keeps toArray from being called on a null list.
                Item[] itemArray = items.toArray(new Item[items.size()]);
                new ItemImagePrefetchTask(activity).execute(itemArray);
            }
        }
    }

    @Override
    public final void onError(String error) {
        if(activity.progressDialog != null && activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
        boolean debugEnabled = SessionManager.getInstance(activity).settings.appetizeLogEnabled;
        // The offline check passes -1 as the seat argument, whatever activity.seatInfo holds.
        if (SessionManager.getInstance(activity).isOfflineDataValid(activity.venue.identifier, activity.counter.identifier, -1)){
            SessionManager.getInstance(activity).restoreSavedDataAndOpen(activity);
            activity.finish();
        } else {
            AppUtils.showErrorDialog(error, activity, new ItemsRetryListener(this));
        }
    }
}
