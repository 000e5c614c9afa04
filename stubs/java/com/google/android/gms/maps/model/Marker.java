package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services maps: a marker placed on the map.
 */
public final class Marker {
}
