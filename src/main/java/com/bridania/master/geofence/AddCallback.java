/*
 * Handles the result of the adder's addGeofences request, reporting it to local receivers and
 * releasing the adder. The busy flag and client are shared with GeofenceUpdateTask, which sets
 * busy before connecting, so busy must be cleared here before another pass can connect.
 */
package com.bridania.master.geofence;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.bridania.master.StringRes;
import com.bridania.master.util.DateFormatter;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.List;

final class AddCallback implements ResultCallback {
    final GeofenceAdder adder;

    AddCallback(GeofenceAdder adder) {
        this.adder = adder;
    }

    @Override
    public final void onResult(Result result) {
        Status status = (Status) result;
        GeofenceAdder adder = this.adder;
        int statusCode = status.getStatusCode();
        List addedGeofenceIdsList = this.adder.geofences;

        Intent broadcastIntent = new Intent();
        GeofenceUpdateTask task = null;
        // Status 0 builds the success message; any code other than 0 and 1001 is logged and sent
        // as an error with its value.
        if (statusCode == 0) {
            String msg = adder.context.getString(StringRes.add_geofences_result_success, addedGeofenceIdsList);
            broadcastIntent.setAction("com.example.android.geofence.ACTION_GEOFENCES_ADDED")
                    .addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES")
                    .putExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS", msg);
        } else if (1001 == statusCode) {
            GeofenceManager manager = GeofenceManager.getInstance();
            // For 1001 no message is built; a new update task is prepared and run only after the
            // adder is released below.
            task = new GeofenceUpdateTask(manager);
        } else {
            String msg = adder.context.getString(StringRes.add_geofences_result_failure, statusCode, addedGeofenceIdsList);
            Log.e(GeofenceAdder.TAG, msg);
            broadcastIntent.setAction("com.example.android.geofence.ACTION_GEOFENCES_ERROR")
                    .addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES")
                    .putExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS", msg);
        }

        LocalBroadcastManager.getInstance(adder.context)
                .sendBroadcast(broadcastIntent);
        // Clearing busy and disconnecting before the task runs lets that task's connect on the
        // adder go ahead instead of returning early.
        adder.busy = false;
        adder.getClient().disconnect();
        if (task != null) {
            DateFormatter.executeTask(task, new Void[0]);
        }
    }
}
