/*
 * Cacheable state of the tag screen: the name prefix, whether that prefix applies, and the tags
 * shown. It starts empty and unfiltered, and the fragment's acquire fills it.
 */
package com.bridania.master.push;

import com.bridania.master.model.UrbanAirshipTag;
import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.ArrayList;

public final class PushTagData implements CacheableModel {

    final PushTagSelectionFragment fragment;
    public String filter;
    public boolean filtered;
    public ArrayList<UrbanAirshipTag> tags;

    public PushTagData(PushTagSelectionFragment fragment) {

        this.fragment = fragment;
        filter = "";
        filtered = false;
        tags = new ArrayList<>();
    }
}
