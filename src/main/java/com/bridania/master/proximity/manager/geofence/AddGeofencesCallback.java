/*
 * Receives the outcome of a geofence add request made by a GeofenceRegistrar, turns its status
 * code into a local broadcast, and then ends the registration session. Status 0 builds a success
 * message that names the registrar's geofence list. Any other code except 1001 builds a failure
 * message with the code and the list, and logs it. The registrar's registering flag and API client
 * are shared state: this callback clears the flag and disconnects the client whatever the outcome.
 */
package com.bridania.master.proximity.manager.geofence;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.bridania.master.StringRes;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.List;

final class AddGeofencesCallback implements ResultCallback {
    // The registrar that issued the geofence request.
    final GeofenceRegistrar manager;

    AddGeofencesCallback(GeofenceRegistrar registrar) {
        manager = registrar;
    }

    @Override
    public final void onResult(Result result) {
        // Broadcast the status to any listeners.
        Status status = (Status) result;

        GeofenceRegistrar manager = this.manager;
        int statusCode = status.getStatusCode();
        List geofenceRequestIds = this.manager.geofences;

        String msg;
        Intent broadcastIntent = new Intent();
        // Only status 0 counts as success; every other code except 1001 takes the error path
        // below.
        if (statusCode == 0) {
            msg = manager.context.getString(StringRes.add_geofences_result_success, geofenceRequestIds);
            broadcastIntent.setAction("com.example.android.geofence.ACTION_GEOFENCES_ADDED")
                    .addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES")
                    .putExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS", msg);
        } else if (1001 != statusCode) {
            // If adding geofences failed
            msg = manager.context.getString(StringRes.add_geofences_result_failure, statusCode, geofenceRequestIds);
            Log.e(GeofenceRegistrar.LOG_TAG, msg);
            broadcastIntent.setAction("com.example.android.geofence.ACTION_GEOFENCES_ERROR")
                    .addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES")
                    .putExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS", msg);
        }
        // Status 1001 sends an intent without action or extras.
        LocalBroadcastManager.getInstance(manager.context).sendBroadcast(broadcastIntent);

        // This runs for success, failure and 1001 alike, so the registering flag never stays set
        // once a result has arrived.
        manager.registering = false;
        manager.getApiClient().disconnect();

    }

}
