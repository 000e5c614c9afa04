/*
 * Callbacks the host activity gives the parking list for its traffic and weather buttons.
 */
package com.bridania.master.map.pro.parking.detail;

public interface ParkingListListener {
            void onClickTraffic();
            void onClickWeather();
}
