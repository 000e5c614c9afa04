/*
 * Defines the per-app SQLite store for proximity configuration: reactions, groups, rules, time
 * windows, beacons, geofences and max-trigger records. The file name is a string-resource prefix
 * plus "-" and the app id, so for app id 12 the name ends in "-12" and each app id gets its own
 * database.
 */
package com.bridania.master.proximity;

import android.content.Context;
import android.util.Log;

import com.bridania.master.StringRes;
import com.bridania.master.database.Database;
import com.bridania.master.proximity.model.ProximityBeacon;
import com.bridania.master.proximity.model.ProximityGeofence;
import com.bridania.master.proximity.model.ProximityGroup;
import com.bridania.master.proximity.model.ProximityMaxTrigger;
import com.bridania.master.proximity.model.ProximityReaction;
import com.bridania.master.proximity.model.ProximityRule;
import com.bridania.master.proximity.model.TimeWindow;
import com.bridania.master.settings3.PreferencesRegistry;

public class ProximityDatabase extends Database {

    private static final String TAG = ProximityDatabase.class.getSimpleName();

    public ProximityDatabase(Context context, int appId) {
        this(context, PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_DB_NAME_PREFIX_PROX) + "-" + appId);
    }

    private ProximityDatabase(Context context, String name) {
        super(context, name);
    }

    @Override
    public final int getVersion() {
        return 4;
    }

    @Override
    protected final void createTables() {
        addTable(ProximityReaction.getTable());
        addTable(ProximityGroup.getTable());

        addTable(ProximityRule.getTable());

        addTable(TimeWindow.getTable());
        addTable(ProximityBeacon.getTable());
        addTable(ProximityGeofence.getTable());
        addTable(ProximityMaxTrigger.getTable());
    }

    @Override
    protected final int onUpgrade(int oldVersion, int newVersion) {
        // Stores older than version 4 gain the rules.tone_id column. A failure, such as the column
        // already existing, is logged and swallowed, and newVersion is still returned as reached.
        if (oldVersion < 4) {
            try {
                executeSql("ALTER TABLE rules ADD COLUMN tone_id TEXT");
            } catch (Exception e) {
                Log.e(TAG, "Global upgrade to version 4 failed", e);
            }
        }
        return newVersion;
    }

}
