/*
 * Host-activity callbacks for the parking map's traffic and list buttons.
 */
package com.bridania.master.map.pro.parking;

public interface ParkingActions {
    void onTrafficClicked();

    void onListClicked();
}
