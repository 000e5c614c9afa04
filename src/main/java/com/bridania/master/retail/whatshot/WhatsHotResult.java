package com.bridania.master.retail.whatshot;

import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The three lists filled by replace. mostAdded and bestVendor hold the same item objects.
 */
public final class WhatsHotResult implements CacheableModel{
    public final List<WhatsHotItem> mostAdded = new ArrayList<>();

    public final List<WhatsHotItem> bestVendor = new ArrayList<>();

    public final List<WhatsHotItem> allPois = new ArrayList<>();

    public WhatsHotResult(){
    }
}
