/*
 * Pairs a menu item with its POI; the adapter reads item or poi depending on its mode.
 */
package com.bridania.master.retail.whatshot;

import com.bridania.master.model.MapPinItem;
import com.bridania.master.model.POI;

public final class WhatsHotEntry {
    final MapPinItem item;
    final POI poi;
    /// CONSTRUCTORS ///
    public WhatsHotEntry(final MapPinItem item, final POI poi) {
        this.item = item;
        this.poi = poi;
    }
}
