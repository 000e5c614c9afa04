/*
 * Cacheable holder for the sorted item list that MyMenuFragment builds and hands to MyMenuAdapter.
 */
package com.bridania.master.retail.mymenu;

import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.List;

public final class MyMenuData implements CacheableModel {
    public List<MyMenuItem> items;
}
