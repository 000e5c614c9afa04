/*
 * Filters the loaded POIs by a case-insensitive title substring as the query changes and rebuilds
 * the list adapter from the matches. It reuses the adapter and renderers created in release.
 */
package com.fc.cincinnati;

import android.support.v7.widget.SearchView;
import android.view.View;

import com.bridania.master.adapter.SectionedAdapter;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.retail.poi.PoiListAdapter;

import java.util.ArrayList;
import java.util.List;

final class SearchQueryListener implements SearchView.OnQueryTextListener {

    final CustomPOIFragment fragment;
    final CacheableModel model;
    final PoiListAdapter poiAdapter;
    final List renderers;

    SearchQueryListener(CustomPOIFragment fragment, CacheableModel model, PoiListAdapter poiAdapter, List renderers) {
        this.fragment = fragment;
        this.model = model;
        this.poiAdapter = poiAdapter;
        this.renderers = renderers;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        //make a new adapter
        List<POI> selectedPOISs = new ArrayList<>();
        // Each call filters the full model, not the previous matches, so deleting characters
        // brings rows back; empty text matches every POI.
        for (POI poi : ((PoiResult) model).pois) {
            //filter by title
            if (poi.getTitle().toLowerCase().contains(newText.toLowerCase()))
                selectedPOISs.add(poi);
        }
        // Swaps the list inside the shared adapter, which release created, before wrapping it in a
        // new SectionedAdapter.
        poiAdapter.pois = selectedPOISs;
        fragment.setListAdapter(new SectionedAdapter(poiAdapter, renderers));
        // Hides the empty view even when nothing matches.
        fragment.getListView().getEmptyView().setVisibility(View.GONE);
        // Returning false lets SearchView keep its default handling of the change and of submit.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }
}
