/*
 * Reports the outcome of removing all geofences registered under the remover's PendingIntent. A
 * success or failure message is broadcast locally with the deleted or error action, failures are
 * also logged with their status code, and the remover is then disconnected. Unlike the by-id and
 * add callbacks, this intent carries only an action and the status extra, with no category.
 */
package com.bridania.master.geofence;

import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.bridania.master.StringRes;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

final class RemoveByIntentCallback implements ResultCallback {
    final GeofenceRemover remover;

    RemoveByIntentCallback(GeofenceRemover remover) {
        this.remover = remover;
    }

    @Override
    public final void onResult(Result result) {
        Status status = (Status)result;
        GeofenceRemover remover = this.remover;
        int statusCode = status.getStatusCode();
        PendingIntent removedGeofencePendingIntent = this.remover.pendingIntent;
        Intent broadcastIntent = new Intent();
        // The message names no geofences, since removal by intent has no id list.
        if (statusCode == 0) {
            String msg = remover.context.getString(StringRes.remove_geofences_intent_success);
            broadcastIntent.setAction("com.example.android.geofence.ACTION_GEOFENCES_DELETED");
            broadcastIntent.putExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS", remover.context.getString(StringRes.remove_geofences_intent_success));
        } else {
            // Any nonzero status is formatted into the message, logged under the remover's tag and
            // broadcast with the error action.
            String msg = remover.context.getString(StringRes.remove_geofences_intent_failure, statusCode);
            Log.e(GeofenceRemover.TAG, msg);
            broadcastIntent.setAction("com.example.android.geofence.ACTION_GEOFENCES_ERROR");
            broadcastIntent.putExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS", remover.context.getString(StringRes.remove_geofences_intent_failure, statusCode));
        }

        LocalBroadcastManager.getInstance(remover.context).sendBroadcast(broadcastIntent);
        // Runs on both paths, clearing busy.
        remover.disconnect();
    }
}
