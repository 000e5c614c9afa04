/*
 * Holds shared geofencing state: the geo notification list, the remover and adder helpers, and
 * whether geofencing was set up, which is read from user preferences at construction. Other code
 * reaches it through the static instance, which must be set before getInstance is called, or that
 * call throws.
 */
package com.bridania.master.geofence;

import android.content.Context;

import com.bridania.master.settings3.PreferencesRegistry;

import java.util.ArrayList;
import java.util.List;

public final class GeofenceManager {
    List<GeoNotification> geoNotifications;
    GeofenceRemover transitionHandler;
    GeofenceAdder locationClient;
    private Context context;
    public static GeofenceManager instance;
    boolean initialized;

    // Stores every default geo notification in the database
    static void saveDefaultGeoNotifications() {
        // save updates an existing row with the same id or inserts a new one, so repeated calls do
        // not duplicate rows.
        for (final GeoNotification geoNotification : DefaultGeofences.getGeofences()) {
            geoNotification.save();
        }
    }

    public static GeofenceManager getInstance() {
        if (instance == null) {
            // Fails fast rather than returning null, so callers such as
            // GeoNotificationTable.resolveLatLng never receive a missing manager.
            throw new IllegalStateException("You must call GeofenceManager.init() before accessing getGeofenceManager()");
        }
        return instance;
    }

    public GeofenceManager(final Context context) {
        this.context = context;
        // Consulted by GeoNotificationTable to decide whether zero coordinates are replaced with
        // default geofence positions.
        this.initialized = PreferencesRegistry.getUserPrefs().isGeofencingInitialized();
        geoNotifications = new ArrayList<GeoNotification>();
        transitionHandler = new GeofenceRemover(this.context);
        locationClient = new GeofenceAdder(this.context);
    }
}
