/*
 * Callbacks a host supplies for the parking detail screen's map, retry and write-review actions.
 */
package com.bridania.master.map.pro.parking.detail;

public interface ParkingDetailListener {
            void onClickMap();
            void onClickRetry();
            void onClickWriteReview(long writeReviewId);
}
