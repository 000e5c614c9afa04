package com.bridania.master.util;

/**
 * The operators of {@link TimeUtils#compareTimes}, numbered from 1.
 */
public final class ComparisonOperator {
    public static final int EQUAL = 1;
    public static final int LESS_THAN = 2;
    public static final int GREATER_THAN = 3;
    public static final int LESS_OR_EQUAL = 4;
    public static final int GREATER_OR_EQUAL = 5;

    private ComparisonOperator() {
    }

    public static int[] values() {
        return new int[]{EQUAL, LESS_THAN, GREATER_THAN, LESS_OR_EQUAL, GREATER_OR_EQUAL};
    }
}
