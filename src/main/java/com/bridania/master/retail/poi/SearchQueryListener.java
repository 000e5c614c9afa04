/*
 * Filters the POI list as the user types. Each text change scans every POI in the source holder
 * and keeps those whose title contains the query, ignoring case. The matches become the adapter's
 * pois, and a fresh SectionedAdapter built from them and the section items replaces the list's
 * adapter. Submitting a query adds nothing beyond this.
 */
package com.bridania.master.retail.poi;

import android.support.v7.widget.SearchView;
import android.view.View;

import com.bridania.master.adapter.SectionedAdapter;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.ArrayList;
import java.util.List;

final class SearchQueryListener implements SearchView.OnQueryTextListener {
    final POIFragment fragment;
    final CacheableModel source;
    final PoiListAdapter resultHolder;
    final List items;

    SearchQueryListener(POIFragment fragment, CacheableModel cacheableModel, PoiListAdapter poiListAdapter, List list) {
        this.fragment = fragment;
        this.source = cacheableModel;
        this.resultHolder = poiListAdapter;
        this.items = list;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        ArrayList arrayList = new ArrayList();
        // The source must be a PoiListHolder. Each change filters the full results, so deleting
        // characters widens the match again. An empty query keeps every POI, and "bar" matches
        // "Ocean Bar".
        for (POI poi : ((PoiListHolder) this.source).results) {
            if (poi.getTitle().toLowerCase().contains(newText.toLowerCase())) {
                arrayList.add(poi);
            }
        }
        this.resultHolder.pois = arrayList;
        // A new adapter is installed on each change so that the sections are rebuilt for the
        // filtered items.
        this.fragment.setListAdapter(new SectionedAdapter(this.resultHolder, this.items));
        // The empty view is hidden after every change, even when nothing matches.
        this.fragment.getListView().getEmptyView().setVisibility(View.GONE);
        // Returning false leaves SearchView to apply its default handling.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }
}
