/*
 * Runnable that draws one polyline through a list of points on a GoogleMap, in the given color at
 * a fixed width.
 */
package com.bridania.master.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.Iterator;
import java.util.List;

final class PolylineDrawTask implements Runnable {

	final MapTabActivity activity;
	final GoogleMap mapView;
	/**
	 * Raw list; each element is cast to LatLng in run, so any other element type throws
	 * ClassCastException there.
	 */
	final List points;
	final int width;
	final int color;

	PolylineDrawTask(MapTabActivity activity, GoogleMap mapView, List points, int color) {
		super();
		this.activity = activity;
		this.mapView = mapView;
		this.points = points;
		// Width is always 20 screen pixels; the constructor takes no width.
		this.width = 20;
		this.color = color;
	}

	@Override
	public void run() {
		PolylineOptions polylineOptions = new PolylineOptions();

		Iterator iter = points.iterator();
		while (iter.hasNext()) {
			LatLng point = (LatLng) iter.next();
			polylineOptions.add(point);
		}

		polylineOptions.width(width);
		polylineOptions.color(color);
		// GoogleMap must be used on the main thread, so this task has to run there.
		mapView.addPolyline(polylineOptions);
	}

}
