package com.bridania.master.map.pro.roadtrip.detail;

import java.util.ArrayList;
import java.util.List;

/**
 * Data model containing the results of the fetch roadtrip pins call
 */
public final class RoadtripData {

	public List<PinCategory> categories = new ArrayList<PinCategory>();
	public List<ProRoadtripPinRequester.RoadtripType> types = new ArrayList<ProRoadtripPinRequester.RoadtripType>();
	/**
	 * Package-private; code outside the package reads pins through getPinsForType.
	 */
	List<ProRoadtripPinRequester.RoadtripPin> pins = new ArrayList<ProRoadtripPinRequester.RoadtripPin>();

	/**
	 * Fetches all roadtrip pins with a given type
	 * @param type the type whose pins you want
	 * @return the pins matching the type
	 */
	public final List<ProRoadtripPinRequester.RoadtripPin> getPinsForType(ProRoadtripPinRequester.RoadtripType type) {
		// Scans every pin on each call and returns a new list. Calling it once per type costs
		// types × pins, e.g. 20 × 999 ≈ 20,000 checks.
		List<ProRoadtripPinRequester.RoadtripPin> filtered = new ArrayList<ProRoadtripPinRequester.RoadtripPin>();

		for (ProRoadtripPinRequester.RoadtripPin pin : this.pins) {
			if (pin.typeId == type.id) {
				filtered.add(pin);
			}
		}

		return filtered;
	}
}
