/*
 * Starts with three empty lists of what's hot entries, for vendors, POIs and all entries; the
 * fields are final, so callers fill these same lists in place.
 */
package com.bridania.master.retail.whatshot;

import java.util.ArrayList;
import java.util.List;

import com.bridania.master.modelcore.callback.CacheableModel;

public final class WhatsHotResults implements CacheableModel {
    /// FIELDS ///

    public final List<WhatsHotEntry> vendorEntries;
    public final List<WhatsHotEntry> poiEntries;
    public final List<WhatsHotEntry> entries;

    /// CONSTRUCTORS ///

    public WhatsHotResults() {
        vendorEntries = new ArrayList();
        poiEntries = new ArrayList();
        entries = new ArrayList();
    }
}
