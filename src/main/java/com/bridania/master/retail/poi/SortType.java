/*
 * Integer constants for the two list orders: alphabetical as 1 and by subtype as 2. ALL_VALUES
 * holds both.
 */
package com.bridania.master.retail.poi;

public final class SortType {

    public static final int ALPHABETICAL = 1;
    public static final int BY_SUBTYPE = ALPHABETICAL + 1;

    private static final int[] ALL_VALUES = {ALPHABETICAL, BY_SUBTYPE};

}
