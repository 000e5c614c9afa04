/*
 * A single shared database, named by the global prefix string resource with no project id. It
 * reuses the per-project schema and adds the application configuration table. It overrides every
 * upgrade step from AppDatabase with final methods that carry their own ALTER statements. Its own
 * onUpgrade calls them in the same ascending order but stops at step 35, matching the version it
 * reports. Each step logs and swallows its exceptions, so a failing one does not block the rest.
 */
package com.bridania.master.database;

import android.content.Context;
import android.util.Log;

import com.bridania.master.StringRes;
import com.bridania.master.database.appconfig.AppConfiguration;
import com.bridania.master.model.Sponsor;
import com.bridania.master.model.UrbanAirshipTag;
import com.bridania.master.settings3.PreferencesRegistry;

public class GlobalDatabase extends AppDatabase {
    private static final String logTag = GlobalDatabase.class.getSimpleName();

    GlobalDatabase(Context context) {
        super(context, PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_DB_NAME_PREFIX_GLOBAL));
    }

    @Override
    protected final void createTables() {
        // Runs the parent's full list first, then creates the application configuration table and
        // runs the UrbanAirshipTag create SQL again after it.
        super.createTables();
        executeSql(AppConfiguration.TABLE.getCreateTableSql());
        executeSql(UrbanAirshipTag.SCHEMA.getCreateTableSql());
    }

    @Override
    protected final int onUpgrade(int oldVersion, int newVersion) {
        if (oldVersion <= 7) {
            recreateDatabase();
        } else if (oldVersion <= newVersion) {
            if (oldVersion < 23) upgradeToVersion23();
            if (oldVersion < 24) upgradeToVersion24();
            if (oldVersion < 25) upgradeToVersion25();
            if (oldVersion < 32) upgradeToVersion32();
            if (oldVersion < 33) upgradeToVersion33();
            if (oldVersion < 34) upgradeToVersion34();
            if (oldVersion < 35) upgradeToVersion35();
        } else {
            // When oldVersion is above newVersion, this defers to AppDatabase.onUpgrade, whose
            // shown branches run no step in that case and return newVersion.
            newVersion = super.onUpgrade(oldVersion, newVersion);
        }
        return newVersion;
    }

    @Override
    public final int getVersion() {
        // Lower than AppDatabase's 36; this is the version the global database reports.
        return 35;
    }

    // v23: added background drawable name to the application configuration
    @Override
    protected final void upgradeToVersion23() {
        // These steps alter ApplicationConfiguration and MapConfiguration rather than the
        // per-project tables changed by the same-numbered AppDatabase steps.
        try {
            executeSql("ALTER TABLE ApplicationConfiguration ADD COLUMN BackgroundDrawableName TEXT");
        } catch (Exception e) {
            Log.e(logTag, "Global upgrade to version 23 failed", e);
        }
    }

    // v24: added KML URLs for map configuration
    @Override
    protected final void upgradeToVersion24() {
        try {
            executeSql("ALTER TABLE MapConfiguration ADD COLUMN kmlURLs TEXT");
            executeSql("ALTER TABLE MapConfiguration ADD COLUMN Update_kmlURLs TEXT");
        } catch (Exception e) {
            Log.e(logTag, "Global upgrade to version 24 failed", e);
        }
    }

    // v25: added logo drawable name and text color to the application configuration
    @Override
    protected final void upgradeToVersion25() {
        try {
            executeSql("ALTER TABLE ApplicationConfiguration ADD COLUMN LogoDrawableName TEXT");
            executeSql("ALTER TABLE ApplicationConfiguration ADD COLUMN TextColor TEXT");
        } catch (Exception e) {
            Log.e(logTag, "Global upgrade to version 25 failed", e);
        }
    }

    /**
     * Adds the 2x sponsor image column, taking the table name from the Sponsor schema as
     * AppDatabase does.
     */
    @Override
    protected final void upgradeToVersion32() {
        try {
            executeSql("ALTER TABLE " + Sponsor.SCHEMA.getTableName() + " ADD COLUMN SponsorImage2x TEXT");
        } catch (Exception e) {
            Log.e(logTag, "Global upgrade to version 32 failed", e);
        }
    }

    // v33: Added column for spotify artist track uri
    @Override
    protected final void upgradeToVersion33() {
        try {
            executeSql("ALTER TABLE Artists ADD COLUMN SpotifyTrackUri TEXT");
        } catch (Exception e) {
            Log.e(logTag, "Global upgrade to version 33 failed", e);
        }
    }

    // v34: Added column for artist's Instagram url
    @Override
    protected final void upgradeToVersion34() {
        try {
            executeSql("ALTER TABLE Artists ADD COLUMN InstagramUrl TEXT");
        } catch (Exception e) {
            Log.e(logTag, "Global upgrade to version 34 failed", e);
        }
    }

    // v35: Added column for poi favorited status
    @Override
    protected final void upgradeToVersion35() {
        try {
            executeSql("ALTER TABLE POI ADD COLUMN IsFavorited BOOLEAN");
        } catch (Exception e) {
            Log.e(logTag, "Upgrade to version 35 failed", e);
        }
    }
}
