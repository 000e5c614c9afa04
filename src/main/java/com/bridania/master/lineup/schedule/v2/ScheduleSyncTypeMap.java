package com.bridania.master.lineup.schedule.v2;

import com.bridania.master.settings3.LineupSyncMode;

// Maps each sync type to its switch case index.
final class ScheduleSyncTypeMap {
    /**
     * Indexed by LineupSyncMode ordinal. Types that have no entry stay 0.
     */
    static final int[] SYNC_TYPE_INDEX = new int[LineupSyncMode.values().length];

    static {
        // A constant missing at run time raises NoSuchFieldError. Its slot then stays 0 and the
        // other entries are still filled.
        try {
            SYNC_TYPE_INDEX[LineupSyncMode.FACEBOOK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SYNC_TYPE_INDEX[LineupSyncMode.DO_STUFF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SYNC_TYPE_INDEX[LineupSyncMode.SCHED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
