/*
 * Caches the image, name and subtext views of one parking list row. The adapter looks them up once
 * per inflated row instead of on every bind.
 */
package com.bridania.master.map.pro.parking.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.IdRes;

final class ParkingListItemHolder {

            public final ImageView imageView;
            public final TextView nameView;
            public final TextView subtextView;

            public ParkingListItemHolder(View root) {
                  this.imageView = (ImageView)root.findViewById(IdRes.parking_list_item_image);
                  this.nameView = (TextView)root.findViewById(IdRes.parking_list_item_name);
                  this.subtextView = (TextView)root.findViewById(IdRes.parking_list_item_subtext);
            }
}
