package com.bridania.master.lineup.partner;

import com.bridania.master.model.Partner;

import java.util.Comparator;

final class PartnerComparator implements Comparator {

    PartnerComparator(PartnersFragment partnersFragment) {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Partner lhs = (Partner) obj;
        Partner rhs = (Partner) obj2;
        // Sorts ascending by order. Orders 3 and 5 give -2, so 3 comes first.
        return (int) (lhs.order - rhs.order);
    }
}
