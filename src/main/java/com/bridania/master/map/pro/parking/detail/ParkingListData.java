/*
 * Holds the parking items for the list in a plain mutable list. It is passed around as a cacheable
 * model and read by the list adapter.
 */
package com.bridania.master.map.pro.parking.detail;

import com.bridania.master.model.ParkingItem;
import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.ArrayList;
import java.util.List;

final class ParkingListData implements CacheableModel {
      public List<ParkingItem> parkings = new ArrayList<ParkingItem>();
}
