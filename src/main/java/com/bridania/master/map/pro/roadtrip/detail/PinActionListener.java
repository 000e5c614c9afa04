/*
 * Callback pair notified when a roadtrip pin is selected or deselected.
 */
package com.bridania.master.map.pro.roadtrip.detail;

public interface PinActionListener {
	void onPinSelected(ProRoadtripPinRequester.RoadtripPin pin);

	void onPinDeselected(ProRoadtripPinRequester.RoadtripPin pin);
}
