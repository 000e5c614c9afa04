/*
 * Lets the host activity draw a list of map points as one colored polyline on a GoogleMap.
 */
package com.bridania.master.map.pro.path;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface PathPolylineRenderer {
            void drawPolyline(GoogleMap map, List<LatLng> points, int color);
 }
