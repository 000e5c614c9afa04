/*
 * Hands out lazily created, cached database objects: one per active app id for app, user and
 * proximity data, and single shared instances for global and image data. init must run first to
 * store the application context, and each database getter throws IllegalStateException until it
 * has. The per-app getters read the active app id from the core preferences on every call, so the
 * instance returned follows whichever app id is currently set. The getters are synchronized on the
 * class, so concurrent first calls still create only one instance per key.
 */
package com.bridania.master.database;

import android.content.Context;
import android.util.SparseArray;

import com.bridania.master.proximity.ProximityDatabase;
import com.bridania.master.settings3.PreferencesRegistry;

public class DatabaseProvider {

    private static final String TAG = DatabaseProvider.class.getSimpleName();

    /**
     * Keyed by app id, and entries are never removed: switching from app 12 to app 15 leaves both
     * instances cached for the rest of the process.
     */
    private static SparseArray<AppDatabase> appDatabases = new SparseArray<AppDatabase>();
    private static SparseArray<UserDatabase> userDatabases = new SparseArray<UserDatabase>();
    private static SparseArray<ProximityDatabase> proximityDatabases = new SparseArray<ProximityDatabase>();

    private static SparseArray<AppDatabase> projectDatabases = new SparseArray<AppDatabase>();

    private static GlobalDatabase globalDatabase;
    private static ImageDatabase imageDatabase;

    /**
     * Application context set by init; holding it rather than an activity keeps the cached
     * databases from pinning a finished screen.
     */
    private static Context context;

    /**
     * Throws until init has stored a context, and when the active app id is the -999 "not
     * defined" value.
     */
    public static synchronized Database getAppDatabase() {
        if (context == null)
            throw new IllegalStateException("init() was not called first.");

        int activeAppId = PreferencesRegistry.getCorePrefs().getAppId();
        if (activeAppId == -999) {
            throw new IllegalStateException("Active AppId not defined");
        }

        // The first call while app id 12 is active builds AppDatabase(context, 12) and stores it;
        // later calls while 12 is active return that same object.
        AppDatabase database = appDatabases.get(activeAppId);
        if (database == null) {
            database = new AppDatabase(context, activeAppId);
            appDatabases.put(activeAppId, database);
        }

        return database;
    }
    
    /**
     * Follows the same per-app caching as getAppDatabase but in its own map, so each app id has
     * separate app and user database instances.
     */
    public static synchronized Database getUserDatabase() {
        if (context == null)
            throw new IllegalStateException("init() was not called first.");
        
        int activeAppId = PreferencesRegistry.getCorePrefs().getAppId();

        UserDatabase database = userDatabases.get(activeAppId);
        if (database == null) {
            database = new UserDatabase(context, activeAppId);
            userDatabases.put(activeAppId, database);
        }

        return database;
    }
    
    public static synchronized Database getProximityDatabase() {
        if(context == null)
            throw new IllegalStateException("init() was not called first.");
        
        int activeAppId = PreferencesRegistry.getCorePrefs().getAppId();
        if (activeAppId == -999)
            throw new IllegalStateException("Active AppId not defined");
        
        ProximityDatabase database = proximityDatabases.get(activeAppId);
        if (database == null) {
            database = new ProximityDatabase(context, activeAppId);
            proximityDatabases.put(activeAppId, database);
        }
        
        return database;
    }

    public static synchronized Database getGlobalDatabase() {
        if (context == null)
            throw new IllegalStateException("init() was not called first.");

        // Created on the first request and then shared whatever the active app id is.
        if (globalDatabase == null) {
            globalDatabase = new GlobalDatabase(context);
        }

        return globalDatabase;
    }

    public static synchronized Database getImageDatabase() {
        if (context == null)
            throw new IllegalStateException("init() was not called first.");

        if (imageDatabase == null) {
            imageDatabase = new ImageDatabase(context);
        }

        return imageDatabase;
    }

    /**
     * Not synchronized, so call it once at startup before any getter; a null argument throws
     * NullPointerException at getApplicationContext.
     */
    public static final void init(Context context) {
        DatabaseProvider.context = context.getApplicationContext();
    }

    /**
     * Returns null until init has run.
     */
    public static Context getContext() {
        return context;
    }
}
