package com.bridania.master.proximity.manager.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridania.master.proximity.ProximityManager;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

/**
 * Passes geofence entries and exits to the proximity manager as rule triggers; a geofence's
 * request id is its rule's id.
 */
public class GeofenceTransitionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        ProximityManager manager = ProximityManager.getInstance();
        if (event.hasError() || manager == null) {
            return;
        }
        boolean entry = event.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_ENTER;
        for (Geofence geofence : event.getTriggeringGeofences()) {
            manager.onRuleTriggered(geofence.getRequestId(), entry, 0);
        }
    }
}
