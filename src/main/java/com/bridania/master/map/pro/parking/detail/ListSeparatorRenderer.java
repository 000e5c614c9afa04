/*
 * Draws the header row for each section of a ParkingItem list and tells where one section ends and
 * the next starts, both by the first letter of the item's name.
 */
package com.bridania.master.map.pro.parking.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.SectionRenderer;
import com.bridania.master.model.ParkingItem;

public final class ListSeparatorRenderer implements SectionRenderer {

   private final LayoutInflater inflater;

   @Override
   public final View bindView(Object item, View view) {
      ParkingItem entry = (ParkingItem)item;
      // A recycled view is reused as it is; only a null view makes it inflate the small separator
      // layout.
      if(view == null) {
         view = inflater.inflate(LayoutRes.list_separator_small, null);
      }

      // The header shows the uppercased first character, so "bay lot" gets "B"; an empty name
      // makes charAt throw.
      char sep = Character.toUpperCase(entry.name.charAt(0));

      ((TextView)view.findViewById(IdRes.text)).setText(String.valueOf(sep));
      return view;
   }

   @Override
   public final boolean isSameSection(Object current, Object next) {
      ParkingItem currentItem = (ParkingItem)current;
      ParkingItem nextItem = (ParkingItem)next;

      // True when there is no current item or the first letters differ ignoring case: "Apex" then
      // "arena" gives false, "Apex" then "Bay" gives true.
      return currentItem == null || (Character.toLowerCase(currentItem.name.charAt(0)) != Character.toLowerCase(nextItem.name.charAt(0)));
   }

   public ListSeparatorRenderer(Context context) {
      this.inflater = LayoutInflater.from(context);
   }
}
