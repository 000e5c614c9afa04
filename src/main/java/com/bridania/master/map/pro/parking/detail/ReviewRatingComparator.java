/*
 * Orders review records by timestamp, newest first.
 */
package com.bridania.master.map.pro.parking.detail;

import com.bridania.master.model.ModelRecord;

import java.util.Comparator;

final class ReviewRatingComparator implements Comparator<ModelRecord> {
            final ParkingDetailFragment fragment;

            ReviewRatingComparator(ParkingDetailFragment parkingDetailFragment) {
                  this.fragment = parkingDetailFragment;
            }

            @Override
            public final int compare(ModelRecord lhs, ModelRecord rhs) {
                  // A smaller timestamp returns 1 and so sorts later: 100 against 200 gives 1,
                  // putting 200 ahead. Equal timestamps give 0.
                  if (lhs.getTimestamp() < rhs.getTimestamp()) {
                        return 1;
                  } else if (lhs.getTimestamp() > rhs.getTimestamp()) {
                        return -1;
                  }
                  return 0;
            }
}
