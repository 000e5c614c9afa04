/*
 * Runs in the background to rebuild the geofence registration from the stored notifications. It
 * first asks GeofenceRemover to remove everything under the adder's PendingIntent and resets the
 * manager's geoNotifications list, then turns each active stored notification into a Geofence and
 * hands the batch to GeofenceAdder to connect and add. The only constructor sets initialize to
 * true and requestId to null, so both steps run on every pass.
 */
package com.bridania.master.geofence;

import android.app.PendingIntent;
import android.os.AsyncTask;

import com.google.android.gms.location.Geofence;

import java.util.ArrayList;
import java.util.List;

public final class GeofenceUpdateTask extends AsyncTask<Void, Void, Void> {
    final GeofenceManager manager;
    final boolean initialize;
    final String requestId;

    public GeofenceUpdateTask(GeofenceManager manager) {
        this.manager = manager;
        this.initialize = true;
        this.requestId = null;
    }

    @Override
    protected final Void doInBackground(Void... voids) {
        if (this.initialize) {
            GeofenceRemover geofenceTransitionHandler = this.manager.transitionHandler;
            PendingIntent pendingIntent = this.manager.locationClient.getPendingIntent();
            // A remover still busy makes the task fail with UnsupportedOperationException before
            // anything is removed or reset.
            if (geofenceTransitionHandler.busy) {
                throw new UnsupportedOperationException();
            } else {
                geofenceTransitionHandler.mode = RequestMode.BY_INTENT;
                geofenceTransitionHandler.pendingIntent = pendingIntent;
                geofenceTransitionHandler.getClient().connect();
                // Resetting the list here makes the loop below treat every stored notification as
                // new.
                this.manager.geoNotifications = new ArrayList();
            }
        }

        if (this.manager.initialized) {
            GeofenceManager.saveDefaultGeoNotifications();
        }

        List<GeoNotification> dbNotis = GeoNotification.TABLE.getAll();
        List<Geofence> geofences = new ArrayList(dbNotis.size());

        for (GeoNotification geoNotification : dbNotis) {
            GeofenceManager manager = this.manager;
            String reId = this.requestId;
            boolean shouldAdd;
            // A notification is added only if it is not yet in the manager's list by equals, its
            // id differs from requestId when one is set, and it is active; with requestId null
            // only the first and last checks apply.
            if (!manager.geoNotifications.contains(geoNotification) && (reId == null || !String.valueOf(geoNotification.geoNotificationId)
                    .equals(reId))) {
                shouldAdd = geoNotification.isActive();
            } else {
                shouldAdd = false;
            }

            if (shouldAdd) {
                manager.geoNotifications.add(geoNotification);
                Geofence.Builder geofenceBuilder = new Geofence.Builder();
                geofenceBuilder.setRequestId(String.valueOf(geoNotification.geoNotificationId));
                geofenceBuilder.setTransitionTypes(geoNotification.displayOnEntry ? 1 : 2);
                Geofence geofence = geofenceBuilder.setCircularRegion(geoNotification.latitude, geoNotification.longitude, geoNotification.radius)
                        .setExpirationDuration(Geofence.NEVER_EXPIRE)
                        .build();
                geofences.add(geofence);
            }
        }

        if (geofences.size() > 0) {
            GeofenceAdder geofenceAdder = this.manager.locationClient;
            // The list is handed over even when the adder is busy; only the connect is skipped.
            geofenceAdder.geofences = (ArrayList) geofences;
            if (geofenceAdder.busy) {
                return null;
            } else {
                // busy is cleared again in AddCallback, onConnectionSuspended or
                // onConnectionFailed. Until then, a second run skips the connect here.
                geofenceAdder.busy = true;
                geofenceAdder.getClient().connect();
            }
        }
        return null;
    }

}
