// Stand-in for Google Play services (com.google.android.gms.location): the geofences added and the intent each one fires.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GeofenceRegistry {
    private static final Map<String, Geofence> fences = new LinkedHashMap<>();
    private static final Map<String, PendingIntent> intents = new LinkedHashMap<>();

    private GeofenceRegistry() {
    }

    static synchronized void add(List<Geofence> geofences, PendingIntent intent) {
        for (Geofence fence : geofences) {
            fences.put(fence.getRequestId(), fence);
            intents.put(fence.getRequestId(), intent);
        }
    }

    static synchronized void remove(List<String> ids) {
        for (String id : ids) {
            fences.remove(id);
            intents.remove(id);
        }
    }

    static synchronized void remove(PendingIntent intent) {
        Iterator<Map.Entry<String, PendingIntent>> it = intents.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, PendingIntent> e = it.next();
            if (e.getValue().equals(intent)) {
                fences.remove(e.getKey());
                it.remove();
            }
        }
    }

    /**
     * The device's side: the device crosses the added geofence with this id (a
     * Geofence.GEOFENCE_TRANSITION_* value), and its intent is sent; false when no such geofence is added or its intent is cancelled.
     */
    public static boolean cross(Context context, String id, int transition) {
        PendingIntent intent;
        synchronized (GeofenceRegistry.class) {
            intent = intents.get(id);
        }
        if (intent == null) {
            return false;
        }
        ArrayList<String> ids = new ArrayList<>();
        ids.add(id);
        try {
            intent.send(context, 0, new Intent().putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                    .putStringArrayListExtra(GeofencingEvent.EXTRA_IDS, ids));
            return true;
        } catch (PendingIntent.CanceledException e) {
            return false;
        }
    }

    /** The added geofence with this id; a removed one is rebuilt from the id alone. */
    static synchronized Geofence find(String id) {
        Geofence fence = fences.get(id);
        return fence != null ? fence : new CircularGeofence(id, 0, 0, 0, 0, 0);
    }
}
