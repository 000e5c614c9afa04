/*
 * Opens the POI detail screen when a row in PoiListAdapter's non-alphabetical layout is tapped.
 * The POI's item id goes in the poi_id extra, and the adapter's context starts the activity.
 */
package com.bridania.master.retail.poi;

import android.content.Intent;
import android.view.View;

import com.bridania.master.ActivityLauncher;
import com.bridania.master.model.POI;

final class PoiClickListener implements View.OnClickListener {

    final PoiListAdapter adapter;
    final POI poi;

    PoiClickListener(PoiListAdapter adapter, POI poi) {
        this.adapter = adapter;
        this.poi = poi;
    }

    @Override
    public final void onClick(View v) {

        Intent poiIntent = new Intent(adapter.context, ActivityLauncher.getPoiDetailActivityClass(v.getContext()));
        poiIntent.putExtra("poi_id", poi.getItemId());

        adapter.context.startActivity(poiIntent);
    }
}
