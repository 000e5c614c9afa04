package com.bridania.master.proximity.manager.geofence;

/**
 * Shared geofence constants
 */
final class GeofenceConstants {
   // An empty String
   public static final String EMPTY_STRING = new String();

   // A comma separator
   public static final CharSequence SEPARATOR = ",";
}
