package com.bridania.master.map.pro.roadtrip.detail;

import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester.RoadtripType;

/**
 * A stop entered on the add-stop screen: a name and type, and either a street address or the
 * current coordinates (street stays null then).
 */
final class NewPinRequest {
    String name;
    RoadtripType type;
    String street;
    String city;
    String state;
    String zip;
    double latitude;
    double longitude;
}
