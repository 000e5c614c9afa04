/*
 * Handles the reply to an event detail request for the venue detail screen. Both outcomes first
 * dismiss any progress dialog that is showing. An error is shown as an alert. A success stores the
 * detail on the activity and makes the root view visible, then either offers beacon payment or
 * closes the venue detail and finishes the screen.
 */
package com.valtetro.android;

import android.view.View;

import com.valtetro.android.data.EventDetail;
import com.valtetro.android.rest.RestCallback;

import retrofit.client.Response;

final class EventDetailCallback extends RestCallback {
    final EventVenueDetailActivity activity;

    EventDetailCallback(EventVenueDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(String message) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        AppUtils.showAlert(message, activity);
    }

    @Override
    public final void success(Object data, Response response) {
        EventDetail detail = (EventDetail) data;
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.eventDetail = detail;
        activity.findViewById(R.id.root).setVisibility(View.VISIBLE);
        // Beacon payment is shown only when the setting is on and the device supports Bluetooth
        // LE. Every other case closes the venue detail and finishes the activity.
        if (SessionManager.getInstance(activity).settings.beaconPaymentAtCounterEnabled == true) {
            if (BeaconAdvertiser.getInstance(activity).isBluetoothLeSupported()) {
                EventVenueDetailActivity.showBeaconPayment(activity);
            } else {
                activity.closeVenueDetail();
                activity.finish();
            }
        } else {
            activity.closeVenueDetail();
            activity.finish();
        }
    }
}
