package com.bridania.master.proximity.manager.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers the geofences of the proximity rules with the geofencing API once its client connects;
 * AddGeofencesCallback receives the result. Transitions reach GeofenceTransitionReceiver. At most
 * MAX_GEOFENCES are registered, the nearest first when the last location is known.
 */
public class GeofenceRegistrar implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    static final String LOG_TAG = GeofenceRegistrar.class.getSimpleName();
    static final int MAX_GEOFENCES = 100;

    final Context context;
    /** Request ids of the geofences in the current request. */
    List<String> geofences = new ArrayList<>();
    boolean registering;
    private List<GeoNotification> notifications = new ArrayList<>();
    private GoogleApiClient apiClient;

    public GeofenceRegistrar(Context context) {
        this.context = context;
    }

    GoogleApiClient getApiClient() {
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        return apiClient;
    }

    public void register(List<GeoNotification> notifications) {
        if (notifications.isEmpty()) {
            return;
        }
        this.notifications = new ArrayList<>(notifications);
        registering = true;
        getApiClient().connect();
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (location != null) {
            Collections.sort(notifications, new DistanceComparator(this, location));
        }
        List<Geofence> request = new ArrayList<>();
        geofences = new ArrayList<>();
        for (GeoNotification notification : notifications.subList(0, Math.min(MAX_GEOFENCES, notifications.size()))) {
            Geofence geofence = notification.toGeofence();
            request.add(geofence);
            geofences.add(geofence.getRequestId());
        }
        Intent intent = new Intent(context, GeofenceTransitionReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        LocationServices.GeofencingApi.addGeofences(apiClient, request, pendingIntent).setResultCallback(new AddGeofencesCallback(this));
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        registering = false;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        registering = false;
    }
}
