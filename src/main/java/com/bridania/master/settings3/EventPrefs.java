/*
 * Keeps alert settings for each event, keyed by the event's timestamp: each setting name gets the
 * timestamp appended, so entries for different timestamps stay apart. addAlert writes three
 * entries at once, and the matching getters read them back with defaults of false or -1.
 */
package com.bridania.master.settings3;

import android.content.Context;

import com.bridania.master.model.Slot;

public class EventPrefs extends BasePreferences {

    EventPrefs(Context context) {
        super(context, EventPrefs.class.getSimpleName());
    }

    public final boolean isAlertEnabled(long timestamp) {
        return getBoolean(hiddenKey(timestamp), false);
    }

    public final void addAlert(Slot event) {
        putBoolean(hiddenKey(event.timestamp), event.enabled);
        putInt(statusKey(event.timestamp), event.hour);
        putInt(rankKey(event.timestamp), event.minute);
    }

    /**
     * Calls removeKey for the enabled flag only, so isAlertEnabled then falls back to false; the
     * hour and minute entries are not touched here.
     */
    public final void removeAlert(long timestamp) {
        removeKey(hiddenKey(timestamp));
    }

    public final int getHoursUntilEvent(long timestamp) {
        return getInt(statusKey(timestamp), -1);
    }

    public final int getMinutesUntilEvent(long timestamp) {
        return getInt(rankKey(timestamp), -1);
    }

    public final boolean isFilterSelected(long timestamp) {
        return getBoolean(pinnedKey(timestamp), false);
    }

    public final void setFilterSelected(long timestamp, boolean pinned) {
        putBoolean(pinnedKey(timestamp), pinned);
    }

    public final Long getEventId() {
        return getLong("EP_PREF_005", -222);
    }


    /**
     * For timestamp 1700 this yields "EP_PREF_001_1700"; the other key helpers differ only in
     * their numbered prefix.
     */
    private static String hiddenKey(long timeStamp) {
        return "EP_PREF_001_" + timeStamp;
    }

    private static String statusKey(long timeStamp) {
        return "EP_PREF_002_" + timeStamp;
    }

    private static String rankKey(long timeStamp) {
        return "EP_PREF_003_" + timeStamp;
    }

    private static String pinnedKey(long timeStamp) {
        return "EP_PREF_004_" + timeStamp;
    }
}
