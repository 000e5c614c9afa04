/*
 * Orders Stage objects by name using String.compareTo, which is case-sensitive and compares UTF-16
 * code units.
 */
package com.bridania.master.model;

import java.util.Comparator;

final class StageNameComparator implements Comparator {

    @Override
    public final int compare(Object lhs, Object rhs) {
        Stage stage1 = (Stage) lhs;
        Stage stage2 = (Stage) rhs;
        return stage1.name.compareTo(stage2.name);
    }
}
