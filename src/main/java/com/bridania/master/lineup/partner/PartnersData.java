/*
 * Cacheable holder for the sorted partner list that PartnersFragment builds and PartnersAdapter
 * reads.
 */
package com.bridania.master.lineup.partner;

import com.bridania.master.model.Partner;
import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.List;

public final class PartnersData implements CacheableModel {
    public List<Partner> items;
}
