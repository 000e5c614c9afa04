package com.bridania.master;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.view.ViewConfiguration;

import io.fabric.sdk.android.Fabric;

import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.contest.RegistrationPrefsProvider;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.geofence.GeofenceManager;
import com.bridania.master.settings3.GeneralPrefs;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.sharing.LocationSharing;
import com.bridania.master.sharing.SharingPrefs;
import com.bridania.master.util.AppContextHolder;
import com.facebook.FacebookSdk;
import com.orm.SugarApp;
import com.parse.Parse;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.twitter.sdk.android.tweetui.TweetUi;
import com.valtetro.android.SessionManager;

import java.lang.reflect.Field;

public abstract class MyApplication extends SugarApp {

    private static final String logTag = MyApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        AppContextHolder.init(this);

        DatabaseProvider.init(this);

        PreferencesRegistry.init(this);

        if (GeofenceManager.instance == null)
            GeofenceManager.instance = new GeofenceManager(this);

        RegistrationPrefsProvider.appContext = getApplicationContext();
        FacebookSdk.sdkInitialize(this);

        AnalyticsTracker.initTrackers(this);

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

        String key = PreferencesRegistry.getSocialPrefs().getTwitterConsumerKey();
        String secret = PreferencesRegistry.getSocialPrefs().getTwitterConsumerSecret();
        TwitterAuthConfig authConfig = new TwitterAuthConfig(PreferencesRegistry.getSocialPrefs().getTwitterConsumerKey(),
                PreferencesRegistry.getSocialPrefs().getTwitterConsumerSecret());
        try {
            Fabric.with(this, new com.crashlytics.android.Crashlytics(),
                    new Twitter(authConfig),
                    new TweetUi(),
                    new TweetComposer());
        } catch (Exception e) {

        }

        SharingPrefs.init();
        if (SharingPrefs.isScheduleSharingEnabled() || LocationSharing.isLocationSharingEnabled()) {
            Parse.initialize(this, PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_PARSE_APPLICATION_ID), PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_PARSE_CLIENT_KEY));
        }

        // The app hosts the ordering module: its session starts with the app, whichever launcher
        // opened it.
        SessionManager.initialize(this, PreferencesRegistry.getUserPrefs().getStringRes(StringRes.APPETIZE_API_KEY));

        // Force the overflow menu to show even on devices with a hardware menu key.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            // Ignore
        }

        GeneralPrefs generalPrefs = PreferencesRegistry.getCorePrefs();

        // If app rating enable, handle those preferences.
        if (generalPrefs.isAppRatingEnabled()) {
            org.apprating.prompt.SignificantEventPromptManager.showRateButton();
            org.apprating.prompt.SignificantEventPromptManager.enable(this);

            org.apprating.prompt.SignificantEventPromptManager.showLaterButton();
            org.apprating.prompt.SignificantEventPromptManager.showNeverButton();

            int daysUntilPrompt = generalPrefs.getAppRatingDaysUntilPrompt();
            int usesUntilPrompt = generalPrefs.getAppRatingUsesUntilPrompt();
            int eventsUntilPrompt = generalPrefs.getAppRatingEventsUntilPrompt();
            String appName = generalPrefs.getAppRatingMessage();

            org.apprating.prompt.SignificantEventPromptManager.init(this, appName, daysUntilPrompt, usesUntilPrompt, eventsUntilPrompt);
        } else {
            org.apprating.prompt.SignificantEventPromptManager.resetCounts(this);
            org.apprating.prompt.SignificantEventPromptManager.disable(this);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
