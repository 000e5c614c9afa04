/*
 * Feeds a ListView from a ParkingListData, one row per parking with its name, a fixed icon and its
 * location. Rows are reused through a holder stored in each view's tag. The data field is
 * package-visible so the list fragment can swap in a new list and then notify. refresh and reset
 * pause and resume the ImageLoader3 helper.
 */
package com.bridania.master.map.pro.parking.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.DrawableRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.model.ParkingItem;
import com.bridania.master.util.ImageLoader3;

public final class ParkingListAdapter extends EmptyBaseAdapter {
      private final ImageLoader3 lifecycleHelper = new ImageLoader3();
      ParkingListData data;

      public ParkingListAdapter(ParkingListData data) {
            this.data = data;
      }

      @Override
      public final long getItemId(int position) { return data.parkings.get(position).getId(); }

      @Override
      public final Object getItem(int position) {  return data.parkings.get(position); }

      @Override
      public final int getCount() { return data.parkings.size(); }

      @Override
      public final View getView(int position, View row, ViewGroup parent) {
            ParkingListItemHolder parkingListItemHolder;
            // The first use of a row inflates it and caches its child views in the tag. A recycled
            // row reads its holder back, which works because every row this adapter makes carries
            // one.
            if (row == null) {
                  row = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.parking_list_item, null);
                  parkingListItemHolder = new ParkingListItemHolder(row);
                  row.setTag(parkingListItemHolder);
            } else {
                  parkingListItemHolder = (ParkingListItemHolder)row.getTag();
            }

            ParkingItem parking = data.parkings.get(position);

            parkingListItemHolder.nameView.setText(parking.name);
            // Every row gets the same drawable; only the two texts depend on the item.
            parkingListItemHolder.imageView.setImageResource(DrawableRes.parking_detail_icon);

            parkingListItemHolder.subtextView.setText(parking.location);;

            return row;
      }

      @Override
      public final void refresh() {
            this.lifecycleHelper.pause();
      }

      @Override
      public final void reset() {
            this.lifecycleHelper.resume();
      }
}
