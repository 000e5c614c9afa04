/*
 * Registers a batch of geofences with Google Play services for GeofenceUpdateTask, which fills
 * geofences, sets busy and connects the client from getClient. onConnected trims a large batch and
 * submits it with a PendingIntent aimed at ReceiveTransitionsIntentService; AddCallback then
 * reports the result, clears busy and disconnects. The connection callbacks here also clear busy,
 * on suspension or failure.
 */
package com.bridania.master.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.bridania.master.StringRes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class GeofenceAdder implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    static final String TAG = GeofenceAdder.class.getSimpleName();
    /**
     * True while an add is in flight; GeofenceUpdateTask skips its connect while it is set.
     */
    boolean busy;
    List<Geofence> geofences;
    final Context context;
    private PendingIntent pendingIntent;
    private GoogleApiClient client;

    public GeofenceAdder(Context context) {
        this.context = context;
        this.pendingIntent = null;
        this.client = null;
        this.busy = false;
        this.geofences = new ArrayList(0);
    }

    /**
     * Built lazily with this object as connection and failure listener, so a connect leads back to
     * onConnected or onConnectionFailed.
     */
    final GoogleApiClient getClient() {
        if (this.client == null) {
            this.client = new GoogleApiClient.Builder(this.context).addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }

        return this.client;
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        this.context.getString(StringRes.connected);
        this.pendingIntent = this.getPendingIntent();

        int maxGeofences;
        // Only a batch of more than 50 is cut: 60 geofences, say, are sorted nearest-first when a
        // last location is known, then cut to the first 49; without a location the first 49 in
        // list order stay.
        if (this.geofences.size() > 50) {
            // Keep only the geofences closest to the last known location
            Location result = LocationServices.FusedLocationApi.getLastLocation(this.client);
            if (result != null) {
                Collections.sort(this.geofences,
                                 new GeofenceDistanceComparator(this,
                                                                GeoNotification.TABLE.getAll(),
                                                                result));
            }

            if (this.geofences.size() >= 50) {
                maxGeofences = 49;
            } else {
                maxGeofences = this.geofences.size() - 1;
            }

            // subList gives a view of the old list, and AddCallback later reads this trimmed list
            // for its messages.
            this.geofences = this.geofences.subList(0, maxGeofences);
        }

        LocationServices.GeofencingApi.addGeofences(this.client, this.geofences, this.pendingIntent)
                .setResultCallback(new AddCallback(this));
    }

    final PendingIntent getPendingIntent() {
        PendingIntent result;
        if (this.pendingIntent != null) {
            result = this.pendingIntent;
        } else {
            Intent intent = new Intent(this.context, ReceiveTransitionsIntentService.class);
            // With request code 0 and FLAG_UPDATE_CURRENT, calls for this same service intent
            // refer to one PendingIntent, so GeofenceRemover can remove by it what was added here.
            result = PendingIntent.getService(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        return result;
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.busy = false;
        this.context.getString(StringRes.disconnected);
        // Nulling the client makes the next getClient build a new one.
        this.client = null;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        this.busy = false;
        // A failure that has a resolution is only logged; otherwise receivers get a
        // connection-error broadcast with the error code.
        if (result.hasResolution()) {
            Log.e(TAG, "onConnectionFailed...!");
        } else {
            Intent broadcastIntent = new Intent("com.example.android.geofence.ACTION_CONNECTION_ERROR");
            broadcastIntent.addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES")
                    .putExtra("com.example.android.geofence.EXTRA_CONNECTION_ERROR_CODE", result.getErrorCode());
            LocalBroadcastManager.getInstance(this.context)
                    .sendBroadcast(broadcastIntent);
        }

    }
}
