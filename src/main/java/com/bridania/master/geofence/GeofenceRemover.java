/*
 * Removes registered geofences through Google Play services, either every geofence tied to one
 * PendingIntent or a list of request ids. A caller sets mode and the matching pendingIntent or
 * requestIds, then connects the client from getClient; onConnected issues the removal, and the
 * chosen callback broadcasts the outcome and calls disconnect. GeofenceUpdateTask checks busy
 * before setting these fields.
 */
package com.bridania.master.geofence;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.bridania.master.StringRes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.List;

class GeofenceRemover implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    static final String TAG = GeofenceRemover.class.getSimpleName();
    List<String> requestIds;
    PendingIntent pendingIntent;
    RequestMode mode;
    Context context;
    /**
     * Cleared by disconnect and by the failure callbacks; GeofenceUpdateTask refuses to start
     * while it is set.
     */
    boolean busy;
    private GoogleApiClient client;

    public GeofenceRemover(Context context) {
        this.context = context;
        this.requestIds = null;
        this.client = null;
        this.busy = false;
    }

    final GoogleApiClient getClient() {
        if (this.client == null) {
            this.client = new GoogleApiClient.Builder(this.context).addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }

        return this.client;
    }

    /**
     * A removal by intent leaves the intent alive: it is the adder's, with which the same update
     * registers the current geofences.
     */
    final void disconnect() {
        this.busy = false;
        this.getClient().disconnect();
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        this.context.getString(StringRes.connected);
        RequestMode mod = this.mode;
        // mode must be set before connecting; a null mode makes this switch throw a
        // NullPointerException.
        switch (mod) {
            case BY_INTENT:
                LocationServices.GeofencingApi.removeGeofences(this.client, this.pendingIntent)
                        .setResultCallback(new RemoveByIntentCallback(this));
                break;
            case BY_ID:
                // Only the ids in requestIds are removed; RemoveByIdCallback names the same list
                // in its message.
                LocationServices.GeofencingApi.removeGeofences(this.client, this.requestIds)
                        .setResultCallback(new RemoveByIdCallback(this));
        }

    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.busy = false;
        this.context.getString(StringRes.disconnected);
        // Nulling the client makes the next getClient build and register a new one.
        this.client = null;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        this.busy = false;
        if (result.hasResolution()) {
            try {
                // The cast needs the context passed in to be an Activity whenever a resolvable
                // failure occurs; 9000 is the request code that Activity receives with the result.
                result.startResolutionForResult((Activity) this.context, 9000);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            Intent broadcastIntent = new Intent("com.example.android.geofence.ACTION_CONNECTION_ERROR");
            broadcastIntent.addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES")
                    .putExtra("com.example.android.geofence.EXTRA_CONNECTION_ERROR_CODE", result.getErrorCode());
            LocalBroadcastManager.getInstance(this.context)
                    .sendBroadcast(broadcastIntent);
        }

    }
}
