/*
 * The lineup sort choices; getLineupSortOrder handles seven of the nine.
 */
package com.bridania.master.settings3;

public enum LineupSortOption {
    MY_SCHEDULE,
    LINEUP,
    TIMES,
    WHEN,
    WHERE,
    STAGES,
    WHATS_HOT,
    PARTNERS,
    TYPES
}
