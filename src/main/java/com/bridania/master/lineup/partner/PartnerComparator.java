/*
 * Orders Partner objects ascending by their order field, returning the difference of the two
 * values cast to int; PartnersFragment.acquire sorts the partner list with it.
 */
package com.bridania.master.lineup.partner;

import com.bridania.master.model.Partner;

import java.util.Comparator;

final class PartnerComparator implements Comparator {

    PartnerComparator(PartnersFragment partnersFragment) {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Partner lhs = (Partner) o1;
        Partner rhs = (Partner) o2;
        return (int) (lhs.order - rhs.order);
    }
}
