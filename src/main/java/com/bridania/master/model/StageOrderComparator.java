/*
 * Orders Stage objects by ascending sortOrder, returning the long difference of the two values
 * cast to int.
 */
package com.bridania.master.model;

import java.util.Comparator;

final class StageOrderComparator implements Comparator {

    @Override
    public final int compare(Object lhs, Object rhs) {
        Stage stage1 = (Stage) lhs;
        Stage stage2 = (Stage) rhs;
        return (int) (stage1.sortOrder - stage2.sortOrder);
    }
}
