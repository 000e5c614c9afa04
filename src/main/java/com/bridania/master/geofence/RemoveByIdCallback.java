/*
 * Reports the outcome of removing geofences by request id: it formats a success or failure message
 * naming the ids, logs failures, broadcasts the message locally and then releases the remover
 * through disconnect.
 */
package com.bridania.master.geofence;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.bridania.master.StringRes;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.List;

final class RemoveByIdCallback implements ResultCallback {
    final GeofenceRemover remover;

    RemoveByIdCallback(GeofenceRemover remover) {
        this.remover = remover;
    }

    @Override
    public final void onResult(Result result) {
        Status status = (Status)result;
        GeofenceRemover remover = this.remover;
        int statusCode = status.getStatusCode();
        List removedGeofenceIdsList = this.remover.requestIds;
        Intent broadcastIntent = new Intent();
        // Status code 0 is the success path; any other code is logged and sent with the error
        // action, its value included in the message.
        if (statusCode == 0) {
            String msg = remover.context.getString(StringRes.remove_geofences_id_success, removedGeofenceIdsList);
            broadcastIntent.setAction("com.example.android.geofence.ACTION_GEOFENCES_DELETED").addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES").putExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS", msg);
        } else {
            String msg = remover.context.getString(StringRes.remove_geofences_id_failure, statusCode, removedGeofenceIdsList);
            Log.e(GeofenceRemover.TAG, msg);
            broadcastIntent.setAction("com.example.android.geofence.ACTION_GEOFENCES_ERROR").addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES").putExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS", msg);
        }

        LocalBroadcastManager.getInstance(remover.context).sendBroadcast(broadcastIntent);
        // Disconnecting after the broadcast, on either path, frees the remover for the next
        // GeofenceUpdateTask pass.
        remover.disconnect();
    }
}
