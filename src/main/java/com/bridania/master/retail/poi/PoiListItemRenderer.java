/*
 * Section-header renderer for POI lists. bindView writes the POI's primary category subtype name
 * into a separator view. isSameSection compares two POIs by that subtype to decide section
 * boundaries. A view passed in is rebound rather than inflated again.
 */
package com.bridania.master.retail.poi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.SectionRenderer;
import com.bridania.master.model.POI;

public final class PoiListItemRenderer implements SectionRenderer {
    private final LayoutInflater inflater;

    public PoiListItemRenderer(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final View bindView(Object item, View view) {
        POI poi = (POI) item;
        // A new separator is inflated only when no recycled view is supplied. Passing a null
        // parent inflates it without attaching it.
        if (view == null) {
            view = this.inflater.inflate(LayoutRes.list_separator_default, null);
        }
        // With no subtype, the header text is cleared so a recycled view shows no old label.
        if (poi.primaryCategory != null) {
            ((TextView) view.findViewById(IdRes.text)).setText(poi.primaryCategory.subTypeName + "");
        } else {
            ((TextView) view.findViewById(IdRes.text)).setText("");
        }
        return view;
    }

    @Override
    public final boolean isSameSection(Object item1, Object item2) {
        POI poi = (POI) item1;
        POI poi2 = (POI) item2;
        // Returns true when either POI is null and false when either lacks a category. Otherwise
        // it returns true only when the subtype names differ ignoring case. For example, "Food"
        // and "food" give false, while "Food" and "Bars" give true.
        return (poi == null || poi2 == null) ? true : (poi.primaryCategory == null || poi2.primaryCategory == null) ? false : !poi.primaryCategory.subTypeName.equalsIgnoreCase(poi2.primaryCategory.subTypeName);
    }
}
