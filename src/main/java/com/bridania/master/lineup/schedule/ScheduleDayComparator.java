/*
 * Orders schedule days by startTime, earliest first; the stored fragment is not read by the
 * comparison.
 */
package com.bridania.master.lineup.schedule;

import com.bridania.master.model.ScheduleDay;

import java.util.Comparator;

final class ScheduleDayComparator implements Comparator<ScheduleDay> {
    final MyScheduleFragment fragment;
    
    ScheduleDayComparator(final MyScheduleFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final int compare(
            final ScheduleDay lhs, 
            final ScheduleDay rhs) {
        final long a = lhs.startTime;
        final long b = rhs.startTime;
        // Comparing explicitly instead of subtracting keeps the result at -1, 0 or 1 for any two
        // long values.
        return a > b ? 1 : (a < b ? -1 : 0);
    }
}
