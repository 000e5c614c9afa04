/*
 * Orders parking items by name, ignoring case. It lowercases with the US locale, so the order does
 * not change with the device language.
 */
package com.bridania.master.map.pro.parking.detail;

import com.bridania.master.model.ParkingItem;

import java.util.Comparator;
import java.util.Locale;

final class ParkingNameComparator implements Comparator<ParkingItem> {
            final ParkingListFragment fragment;

            ParkingNameComparator(ParkingListFragment parkingListFragment) {
                  this.fragment = parkingListFragment;
            }



            @Override
            public final int compare(ParkingItem lhs, ParkingItem rhs) {
                  // For example, "bay 2" and "Arena" become "bay 2" and "arena", so Arena sorts
                  // first; a null name would throw.
                  String a = lhs.name.toLowerCase(Locale.US);
                  String b = rhs.name.toLowerCase(Locale.US);
                  return a.compareTo(b);
            }
}
