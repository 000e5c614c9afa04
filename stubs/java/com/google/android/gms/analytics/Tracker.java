// Stand-in for Google Play services' Google Analytics tracker (com.google.android.gms.analytics):
// keeps the parameters set on it and sends each hit with them to its GoogleAnalytics. Automatic
// activity tracking sends a screen view named after each activity that starts; exception reporting
// sends an exception hit for an uncaught exception before passing it on.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final String trackingId;
    private final Map<String, String> params = new HashMap<>();
    private Application.ActivityLifecycleCallbacks activityTracking;
    private Thread.UncaughtExceptionHandler previousHandler;
    private boolean advertisingIdCollection;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void set(String key, String value) {
        params.put(key, value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(params);
        all.putAll(hit);
        if (advertisingIdCollection) {
            all.put("&ate", "1");
        }
        analytics.dispatch(trackingId, all);
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public synchronized void enableAutoActivityTracking(boolean enabled) {
        if (!(analytics.context instanceof Application) || enabled == (activityTracking != null)) {
            return;
        }
        Application application = (Application) analytics.context;
        if (enabled) {
            activityTracking = new ActivityTracking();
            application.registerActivityLifecycleCallbacks(activityTracking);
        } else {
            application.unregisterActivityLifecycleCallbacks(activityTracking);
            activityTracking = null;
        }
    }

    public synchronized void enableExceptionReporting(boolean enabled) {
        if (enabled && previousHandler == null) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            final Thread.UncaughtExceptionHandler next = previousHandler;
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable e) {
                    Map<String, String> hit = new HashMap<>();
                    hit.put("&t", "exception");
                    hit.put("&exd", String.valueOf(e));
                    hit.put("&exf", "1");
                    send(hit);
                    if (next != null) {
                        next.uncaughtException(thread, e);
                    }
                }
            });
        } else if (!enabled && previousHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
            previousHandler = null;
        }
    }

    private final class ActivityTracking implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            set("&cd", activity.getClass().getCanonicalName());
            send(new HitBuilders.ScreenViewBuilder().build());
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
