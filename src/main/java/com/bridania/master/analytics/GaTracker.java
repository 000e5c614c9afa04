package com.bridania.master.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.bridania.master.StringRes;
import com.bridania.master.settings3.PreferencesRegistry;
import com.google.android.gms.analytics.h;
import com.google.android.gms.analytics.j;
import com.google.android.gms.analytics.q;
import com.google.android.gms.analytics.s;

/**
 * Implementation of {@link Tracker} to track to the app and festival promoter Google Analytics accounts
 */
class GaTracker implements Tracker {
    public q tracker2;

    /**
     * Every hit from this tracker is tagged with the festival name as app name and with the user
     * id.
     */
    public GaTracker(q GATracker) {
        tracker2 = GATracker;

        tracker2.a("&an", PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_FESTIVAL_NAME));
        tracker2.a("&uid", PreferencesRegistry.getCorePrefs().getUserId());

        s dispatch = tracker2.d;
        // a is cleared first, so the check below depends only on b. A negative b removes this
        // tracker's entry from ga.c. Otherwise the entry is added and lifecycle callbacks are
        // hooked.
        dispatch.a = false;
        if (dispatch.b < 0 && !dispatch.a) {
            h ga = dispatch.i.d();
            ga.c.remove(dispatch.c.d);
        } else {
            h ga = dispatch.i.d();
            ga.c.add(dispatch.c.d);
            Context context = ga.g.a;
            if (context instanceof Application) {
                Application application = (Application) context;
                // Application.registerActivityLifecycleCallbacks exists only from API 14. ga.d
                // keeps the callbacks from being registered twice per ga.
                if (Build.VERSION.SDK_INT >= 14 // 14 = ICE_CREAM_SANDWICH
                        && !ga.d) {
                    application.registerActivityLifecycleCallbacks(new j(ga)); // Handles all activity states.
                    ga.d = true;
                }
            }
        }

        // turn automatic exception reporting off
        synchronized (tracker2) {
            // Locked on tracker2 so the check of e and the handler swap happen together.
            if (tracker2.e != null) {
                Thread.setDefaultUncaughtExceptionHandler(tracker2.e.a);
                tracker2.b("Uncaught exceptions will not be reported to Google Analytics");
            }
        }
        tracker2.a = true;
    }
}
