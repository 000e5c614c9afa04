package com.bridania.master.proximity;

import android.os.AsyncTask;

import com.bridania.master.proximity.manager.geofence.GeoNotification;
import com.bridania.master.proximity.model.ProximityBeacon;
import com.bridania.master.proximity.model.ProximityGeofence;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the stored beacons and geofences and hands them to the manager's beacon and geofence
 * watchers. Does nothing before ProximityManager.init.
 */
final class LoadProximityDataTask extends AsyncTask<Void, Void, Boolean> {

    private List<ProximityBeacon> beacons;
    private List<GeoNotification> geofences;

    @Override
    protected final Boolean doInBackground(Void... params) {
        beacons = ProximityBeacon.getAll();
        geofences = new ArrayList<>();
        for (ProximityGeofence geofence : ProximityGeofence.getAll()) {
            geofences.add(new GeoNotification(geofence.ruleId, geofence.latitude, geofence.longitude, (float) geofence.radius));
        }
        return true;
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        ProximityManager manager = ProximityManager.getInstance();
        if (manager == null) {
            return;
        }
        manager.ruleManager.startMonitoring(beacons);
        manager.geofenceManager.register(geofences);
    }
}
