/*
 * Orders Geofences by how far their stored notification lies from a given location, nearest first,
 * for the trimming step in GeofenceAdder.
 */
package com.bridania.master.geofence;

import android.location.Location;

import com.google.android.gms.location.Geofence;

import java.util.Comparator;
import java.util.List;

final class GeofenceDistanceComparator implements Comparator {
   final GeofenceAdder adder;
   private List<GeoNotification> geofenceData;
   private Location location;

   @Override
   public final int compare(Object first, Object second) {
      Geofence a = (Geofence)first;
      Geofence b = (Geofence)second;
      // Each geofence's request id must parse as a long and match a notification in geofenceData
      // by equals; otherwise indexOf gives -1 and the get call fails.
      GeoNotification gA = this.geofenceData.get(this.geofenceData.indexOf(new GeoNotification(Long.valueOf(a.getRequestId()))));
      GeoNotification gB = this.geofenceData.get(this.geofenceData.indexOf(new GeoNotification(Long.valueOf(b.getRequestId()))));
      // The provider string is only a label; only the coordinates matter for distanceTo.
      Location la = new Location(a.getRequestId());
      la.setLatitude(gA.latitude);
      la.setLongitude(gA.longitude);
      Location lb = new Location(b.getRequestId());
      lb.setLatitude(gB.latitude);
      lb.setLongitude(gB.longitude);
      Float distanceA = this.location.distanceTo(la);
      return distanceA.compareTo(this.location.distanceTo(lb));
   }

   public GeofenceDistanceComparator(GeofenceAdder adder, List<GeoNotification> geofenceData, Location location) {
      this.adder = adder;
      this.geofenceData = geofenceData;
      this.location = location;
   }
}
