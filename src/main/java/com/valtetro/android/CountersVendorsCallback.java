/*
 * Handles the vendor-list response for CountersActivity. On success it clears the swipe-refresh
 * state and passes a non-empty list to onVendorsLoaded. A null or empty list instead shows a
 * closed toast and finishes the screen. On failure it dismisses the loading dialog, then restores
 * valid offline data for the venue and seat and closes; if there is no such data, it shows an
 * error dialog whose retry fetches vendors again.
 */
package com.valtetro.android;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit.client.Response;

import com.valtetro.android.data.Counter;
import com.valtetro.android.rest.RestCallback;

final class CountersVendorsCallback extends RestCallback {
    final CountersActivity activity;

    CountersVendorsCallback(CountersActivity countersActivity) {
        activity = countersActivity;
    }

    @Override
    public final void success(Object object, Response response) {
        ArrayList<Counter> counters = (ArrayList<Counter>) object;
        // The spinner is stopped only when a swipe refresh set loading. Other loads leave it
        // alone.
        if (activity.loading){
            activity.loading = false;
            activity.swipeRefresh.setRefreshing(false);
        }
        if (SessionManager.getInstance(activity).settings.appetizeLogEnabled) {
            if(counters != null && counters.size() > 0){
                new StringBuilder("Parsed ").append(counters.size()).append(" Vendors");
            }
        }
        if(counters != null && counters.size() > 0){
            CountersActivity.onVendorsLoaded(activity, counters);
        }else{
            Toast.makeText(activity, "Vendors are currently closed!", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    @Override
    public final void onError(String error) {
        if(activity.dialog != null && activity.dialog.isShowing()){
            activity.dialog.dismiss();
        }
        activity.listView.setVisibility(View.VISIBLE);
        if (activity.loading){
            activity.loading = false;
            activity.swipeRefresh.setRefreshing(false);
        }
        boolean debugEnabled = SessionManager.getInstance(activity).settings.appetizeLogEnabled;

        // The middle argument is -1 here, while the item callbacks pass a counter id in that
        // place. activity.seatInfo must be non-null, because its id is read directly.
        if (SessionManager.getInstance(activity).isOfflineDataValid(activity.venue.identifier, -1, activity.seatInfo.id)){
            SessionManager.getInstance(activity).restoreSavedDataAndOpen(activity);
            activity.finish();
        } else {
            AppUtils.showErrorDialog(error, activity, new CountersVendorsRetryListener(this));
        }
    }
}
