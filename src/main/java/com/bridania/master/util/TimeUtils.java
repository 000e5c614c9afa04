/*
 * Converts epoch seconds between the device's time zone, the fixed America/Chicago festival zone
 * and a time zone chosen in user preferences, and compares times after that conversion. Offsets
 * come from TimeZone.getOffset in milliseconds and are divided by 1000 before they touch seconds.
 * getUserTime is the shared source of the current instant.
 */
package com.bridania.master.util;

import com.bridania.master.settings3.PreferencesRegistry;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeUtils {
    public static final TimeZone festivalTimeZone = TimeZone.getTimeZone("America/Chicago");
    public static final TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");

    // A time of -222 stands for the current time.
    public static boolean compareTimes(long time, int comparisonOperator, long otherTime) {
        // Real times are shifted first and a sentinel is replaced afterwards by the shifted
        // current time, so both sides reach the comparison on the same scale.
        if (time != -222) {
            time = serverToUserTime(time);
        }
        if (otherTime != -222) {
            otherTime = serverToUserTime(otherTime);
        }
        if (time == -222) {
            time = serverToUserTime(getUserTime());
        }
        if (otherTime == -222) {
            otherTime = serverToUserTime(getUserTime());
        }
        boolean result = true;
        // comparisonOperator must be at least 1 to index CASES; a slot holding 0 falls to default
        // and yields false.
        switch (ComparisonSwitchMap.CASES[comparisonOperator - 1]) {
            case 1:
                if (time != otherTime) {
                    result = false;
                }
                return result;
            case 2:
                if (time >= otherTime) {
                    result = false;
                }
                return result;
            case 3:
                if (time <= otherTime) {
                    result = false;
                }
                return result;
            case 4:
                if (time > otherTime) {
                    result = false;
                }
                return result;
            case 5:
                if (time < otherTime) {
                    result = false;
                }
                return result;
            default:
                return false;
        }
    }

    public static long getFestivalTime() {
        return serverToUserTime(getUserTime());
    }

    public static long getFestivalTimeMillis() {
        return getFestivalTime() * 1000;
    }

    public static long getFestivalAdjustedTime() {
        long serverToUserTime = serverToUserTime(getUserTime());
        new StringBuilder("STEP 3: Find the user's equivalent server time | TimeUtils - Current user time (CST): ").append(DateFormatter.formatTime(serverToUserTime));
        long userTime = System.currentTimeMillis() / 1000;
        // Both offsets are taken at the current instant and subtracted in milliseconds.
        long configuredOffset = ((long) getConfiguredOffset(userTime)) - ((long) getUserOffset(userTime));
        new StringBuilder("STEP 4: Get the user to festival offset | TimeUtils - User to festival offset: ").append(configuredOffset / 3600000);
        // When the configured zone equals the device zone the added offset is 0, and the result
        // matches getFestivalTime.
        long combinedMillis = configuredOffset + (serverToUserTime * 1000);
        long combined = combinedMillis / 1000;
        new StringBuilder("STEP 5: Add the festival offset to the user time | TimeUtils - Combined time: ").append(combinedMillis).append(" ").append(DateFormatter.formatTime(combined));
        return combined;
    }

    public static Calendar getFestivalCalendar() {
        Calendar calendar = Calendar.getInstance(festivalTimeZone, Locale.getDefault());
        // getFestivalTime is in seconds, so it is scaled to milliseconds for Date.
        calendar.setTime(new Date(getFestivalTime() * 1000));
        return calendar;
    }

    private static long serverToUserTime(long seconds) {
        long millis = seconds * 1000;
        // With Chicago six hours behind UTC and the device on UTC, offset is -21600000 ms, so
        // 21600 seconds are added.
        long offset = (long) (festivalTimeZone.getOffset(millis) - TimeZone.getDefault().getOffset(millis));
        new StringBuilder("STEP 2: Get server to user offset | TimeUtils - Offset: ").append(offset / 3600000);
        seconds -= offset / 1000;
        return seconds;
    }

    /**
     * Uses offsets at the given instant; with the device on UTC and Chicago six hours behind, it
     * subtracts 21600 seconds.
     */
    public static long festivalToUserTime(long seconds) {
        return seconds - (((long) (getUserOffset(seconds) - getFestivalOffset(seconds))) / 1000);
    }

    public static long getUserTime() {
        new StringBuilder("STEP 1: Get the current user time | TimeUtils - User time: ").append(DateFormatter.formatTime(System.currentTimeMillis() / 1000));
        return System.currentTimeMillis() / 1000;
    }

    private static int getFestivalOffset(long seconds) {
        return festivalTimeZone.getOffset(seconds * 1000);
    }

    private static int getUserOffset(long seconds) {
        return TimeZone.getDefault().getOffset(seconds * 1000);
    }

    private static int getConfiguredOffset(long seconds) {
        return PreferencesRegistry.getUserPrefs().getTimeZone().getOffset(seconds * 1000);
    }

    /**
     * Offsets between the configured zone and Chicago are taken at the current time, not at the
     * given instant; when they match, the input comes back unchanged.
     */
    public static long userToFestivalTime(long seconds) {
        long nowSeconds = System.currentTimeMillis() / 1000;
        return ((seconds * 1000) - ((long) (getConfiguredOffset(nowSeconds) - getFestivalOffset(nowSeconds)))) / 1000;
    }
}
