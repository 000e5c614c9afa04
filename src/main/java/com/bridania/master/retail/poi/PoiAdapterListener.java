/*
 * Callback through which PoiListAdapter's favorite toggles report that list data changed.
 */
package com.bridania.master.retail.poi;

public interface PoiAdapterListener {
    void onDataChanged();
}
