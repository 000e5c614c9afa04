/*
 * Orders ScheduleDay objects by ascending startTime, comparing rather than subtracting so that
 * large long values cannot overflow the result.
 */
package com.bridania.master.model;

import java.util.Comparator;

final class ScheduleDayComparator implements Comparator {

    @Override
    public final int compare(Object lhs, Object rhs) {
        ScheduleDay day1 = (ScheduleDay) lhs;
        ScheduleDay day2 = (ScheduleDay) rhs;
        return day1.startTime < day2.startTime ? -1 : (day1.startTime == day2.startTime ? 0 : 1);
    }
}
