/*
 * Two shared string constants: a comma separator and an empty string.
 */
package com.bridania.master.geofence;

final class GeofenceConstants {
   public static final CharSequence SEPARATOR = ",";
   public static final String EMPTY = new String();
}
