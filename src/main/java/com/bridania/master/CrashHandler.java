/*
 * Handles uncaught exceptions by logging the error, choosing how to restart the app, and ending
 * the process. A launch counter and a stored launch time in the core preferences decide the path.
 * Early or spaced-out crashes get a plain relaunch of SplashPromoterActivity. A repeated crash
 * within 30 seconds wipes user data, the model cache, all three databases and map updates, then
 * shows AppCrashActivity.
 */
package com.bridania.master;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.settings3.FestivalMode;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.AppContextHolder;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getSimpleName();

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        Log.e(TAG, "Application Experienced an UncaughtException:", error);
        Context context = AppContextHolder.context;
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Captured once, so the same timestamp is compared with the stored launch time and, on
        // paths 2 and 3, saved as the new one.
        long startTime = System.currentTimeMillis();
        //Crash Path 1: fewer than 2 launches recorded
        //count this launch, relaunch activity
        if (PreferencesRegistry.getCorePrefs().getLaunchCount() < 2) {
            // The first two crashes see counts 0 and 1 and relaunch; a third crash sees 2 and
            // falls through to the time check.
            PreferencesRegistry.getCorePrefs().incrementLaunchCount();
            intent.setClass(context, SplashPromoterActivity.class);
        }
        //Crash Path 2: crashed again within 30 seconds of the stored launch time
        // clear stored data and show AppCrashActivity
        else if (startTime - PreferencesRegistry.getCorePrefs().getFirstLaunchTime() < 30000) {
            com.crashlytics.android.Crashlytics.log("Launched AppCrashActivity");
            PreferencesRegistry.getCorePrefs().resetLaunchCount();
            PreferencesRegistry.getCorePrefs().setFirstLaunchTime(startTime);
            if (PreferencesRegistry.getCorePrefs().getAppMode() == FestivalMode.FEST_PROMOTER) {
                // Resetting to -999 makes ConfigLoadTask route to onboarding on the next start.
                PreferencesRegistry.getCorePrefs().setAppId(-999);
            }

            PreferencesRegistry.getUserPrefs().invalidateData();
            ModelManager.clear();
            DatabaseProvider.getAppDatabase().recreateDatabase();
            DatabaseProvider.getGlobalDatabase().recreateDatabase();
            DatabaseProvider.getProximityDatabase().recreateDatabase();
            MapConfiguration.clearUpdates(context);
            intent.setClass(context, AppCrashActivity.class);
        }
        //Crash Path 3: at least 30 seconds since the stored launch time
        // reset launch count, relaunch activity
        else {
            PreferencesRegistry.getCorePrefs().resetLaunchCount();
            PreferencesRegistry.getCorePrefs().setFirstLaunchTime(startTime);
            intent.setClass(context, SplashPromoterActivity.class);
        }
        // The restart is requested before System.exit ends the crashed process with status 10.
        context.startActivity(intent);
        System.exit(10);
    }
}
