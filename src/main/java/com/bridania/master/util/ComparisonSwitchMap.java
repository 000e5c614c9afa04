/*
 * Maps each comparison operator, by its value minus one, to a case number from 1 to 5 that
 * TimeUtils.compareTimes switches on.
 */
package com.bridania.master.util;

final class ComparisonSwitchMap {
    static final int[] CASES = new int[ComparisonOperator.values().length];

    static {
        // A missing constant leaves only its slot at 0, which compareTimes answers with false.
        try {
            CASES[ComparisonOperator.EQUAL - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASES[ComparisonOperator.LESS_THAN - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASES[ComparisonOperator.GREATER_THAN - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASES[ComparisonOperator.LESS_OR_EQUAL - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            CASES[ComparisonOperator.GREATER_OR_EQUAL - 1] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
