// Stand-in for Google Play services (com.google.android.gms.location): registers geofences; each call answers success.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.List;

public final class GeofencingApi {

    GeofencingApi() {
    }

    public PendingResult<Status> addGeofences(GoogleApiClient client, List<Geofence> geofences, PendingIntent intent) {
        GeofenceRegistry.add(geofences, intent);
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }

    public PendingResult<Status> removeGeofences(GoogleApiClient client, PendingIntent intent) {
        GeofenceRegistry.remove(intent);
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }

    public PendingResult<Status> removeGeofences(GoogleApiClient client, List<String> requestIds) {
        GeofenceRegistry.remove(requestIds);
        return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
    }
}
