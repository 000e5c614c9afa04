package com.bridania.master.database;

import android.content.Context;

import com.bridania.master.StringRes;
import com.bridania.master.settings3.PreferencesRegistry;

/**
 * Database class to store user data relevant to a particular festival being viewed in the FestApp.
 * This includes such things as scheduled events, artist likes, and saved map pins and pois.
 */
public class UserDatabase extends Database {

    /**
     * Each app id gets its own file: the user-database prefix from core preferences, a hyphen,
     * then the id, e.g. appId 42 gives "<prefix>-42".
     */
    UserDatabase(Context context, int appId) {
        super(context, PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_DB_NAME_PREFIX_USER) + "-" + appId);
    }

    @Override
    protected final int onUpgrade(int currentVersion, int newVersion) {

        // Only a database still at version 1 needs POISaves added. IF NOT EXISTS keeps the step
        // harmless if the table already exists.
        if (currentVersion == 1) {
            // version 1 had no POISaves table
            executeSql("CREATE TABLE IF NOT EXISTS POISaves(MapPinId INTEGER,IsDirty INTEGER,IsTried INTEGER,IsUserMenu INTEGER,TriedTime INTEGER,KeyAdd1 TEXT,KeyAdd2 TEXT,KeyAdd3 TEXT,KeyAdd4 TEXT)");
        }

        // Returning newVersion marks the upgrade done from any starting version.
        return newVersion;
    }

    @Override
    protected final void createTables() {
        executeSql("CREATE TABLE IF NOT EXISTS ScheduledEvents(EventId INTEGER PRIMARY KEY,IsDirty INTEGER,IsScheduled INTEGER,ScheduledTime INTEGER,KeyAdd1 TEXT,KeyAdd2 TEXT,KeyAdd3 TEXT,KeyAdd4 TEXT)");
        executeSql("CREATE TABLE IF NOT EXISTS ArtistLikes(ArtistId INTEGER PRIMARY KEY,IsDirty INTEGER,IsLiked INTEGER,LikedTime INTEGER,KeyAdd1 TEXT,KeyAdd2 TEXT,KeyAdd3 TEXT,KeyAdd4 TEXT)");
        executeSql("CREATE TABLE IF NOT EXISTS MapPinSaves(MapPinId INTEGER,IsDirty INTEGER,IsTried INTEGER,IsUserMenu INTEGER,TriedTime INTEGER,KeyAdd1 TEXT,KeyAdd2 TEXT,KeyAdd3 TEXT,KeyAdd4 TEXT)");
        executeSql("CREATE TABLE IF NOT EXISTS POISaves(MapPinId INTEGER,IsDirty INTEGER,IsTried INTEGER,IsUserMenu INTEGER,TriedTime INTEGER,KeyAdd1 TEXT,KeyAdd2 TEXT,KeyAdd3 TEXT,KeyAdd4 TEXT)");
    }

    /**
     * createTables already builds the version-2 schema, POISaves included, so new installs skip
     * onUpgrade.
     */
    @Override
    public final int getVersion() {
        return 2;
    }
}
