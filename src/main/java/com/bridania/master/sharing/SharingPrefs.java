package com.bridania.master.sharing;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.settings3.BasePreferences;
import com.bridania.master.util.AppContextHolder;

/**
 * Sharing the user's schedule with Facebook friends: offered when the festival enables it, and on
 * once the user turns it on.
 */
public final class SharingPrefs extends BasePreferences {
    private static SharingPrefs instance;

    private SharingPrefs() {
        super(AppContextHolder.context, SharingPrefs.class.getSimpleName());
    }

    public static synchronized SharingPrefs getInstance() {
        if (instance == null) {
            instance = new SharingPrefs();
        }
        return instance;
    }

    public boolean isScheduleShareAvailable() {
        return getBooleanRes(FeatureToggleIds.GP_SHARING_SCHEDULE_ENABLED);
    }

    public boolean isScheduleShareEnabled() {
        return getBoolean("SH_SCHEDULE_SHARE", false);
    }

    public void setScheduleShareEnabled(boolean enabled) {
        putBoolean("SH_SCHEDULE_SHARE", enabled);
    }
}
