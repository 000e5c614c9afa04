package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.bridania.master.SplashAppActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.geofence.GeofenceManager;
import com.bridania.master.garmevel.GarmevelController;
import com.bridania.master.proximity.model.ProximityRule;
import com.bridania.master.settings3.PreferencesRegistry;
import com.garmevel.hflat.ToneAudioDevice;
import com.garmevel.sdk.service.GarmevelAudioTaskService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import stubs.toneapi.ToneApiServer;
import stubs.web.WebStandInServer;

import java.io.File;
import java.lang.reflect.Field;

/** The background jobs as the splash screen starts them, each made to fire through its device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private WebStandInServer web;
    private ToneApiServer tones;
    private ShadowNotificationManager notifications;
    private ServiceController<GarmevelAudioTaskService> audio;

    @Before
    public void startServers() throws Exception {
        // The tone SDK's and the app's singletons outlive a test; each test starts from a new process's state.
        for (String singleton : new String[]{"com.garmevel.sdk.internal.GarmevelCore.instance",
                "com.garmevel.sdk.internal.ApiClient.instance", "com.garmevel.sdk.internal.SessionManager.instance",
                "com.garmevel.sdk.internal.IdToneContentFetcher.instance", "com.garmevel.sdk.internal.SmartListeningScheduler.instance",
                "com.garmevel.sdk.internal.IdentifierProvider.instance", "com.garmevel.sdk.GarmevelManager.selfInstance",
                "android.support.v4.content.LocalBroadcastManager.mInstance",
                "com.bridania.master.proximity.ProximityManager.instance", "com.bridania.master.proximity.ProximityManager.googleApiClient"}) {
            Field field = Class.forName(singleton.substring(0, singleton.lastIndexOf('.')))
                    .getDeclaredField(singleton.substring(singleton.lastIndexOf('.') + 1));
            field.setAccessible(true);
            field.set(null, null);
        }
        GeofenceManager.instance = new GeofenceManager(RuntimeEnvironment.getApplication());
        web = new WebStandInServer(new File("stubs/web"), 80, 443, new File("target/stub-tls/server.p12"), "changeit");
        web.start();
        tones = new ToneApiServer(0, new File("stubs/toneapi/data.json"));
        System.setProperty("garmevel.api.port", String.valueOf(tones.getPort()));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO);
        notifications = Shadows.shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void stopServers() {
        web.stop();
        tones.stop();
        ToneAudioDevice.stopListening();
    }

    /** The splash screen: its location client connects and its data load hands on to the launcher. */
    private static SplashAppActivity splash() throws Exception {
        SplashAppActivity splash = Robolectric.buildActivity(SplashAppActivity.class, new Intent()).setup().get();
        AppData.settleUntil(() -> ProximityRule.findByToneId("4242") != null);
        return splash;
    }

    /** The device's part: the services the app has started since the last call get their intents. */
    private boolean runServices() {
        Intent started;
        while ((started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(GarmevelAudioTaskService.class.getName())) {
                if (audio == null) {
                    audio = Robolectric.buildService(GarmevelAudioTaskService.class).create();
                }
                audio.withIntent(started).startCommand(0, 0);
            }
        }
        return true;
    }

    private static int newsTitled(String title) {
        Cursor cursor = DatabaseProvider.getAppDatabase().rawQuery("SELECT NewsId FROM News WHERE NewsTitle=?", new String[]{title});
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    /**
     * Job 47: with the shipped key the SDK listens; a heard tone fires its presence rule, or without
     * presence fetches its content, once each, as news and a notification.
     */
    @Test
    public void aHeardToneGivesOneNewsItemAndOneNotificationByItsPresenceRule() throws Exception {
        AppData.launchAndLoad();
        hearTone(4242);
        assertEquals(1, newsTitled("The headliner starts in 10 minutes"));
    }

    @Test
    public void aHeardToneGivesOneNewsItemAndOneNotificationByItsContent() throws Exception {
        AppData.launchAndLoad();
        PreferencesRegistry.getUserPrefs().setGarmevelFrameworkUsesPresenceFramework(false);
        PreferencesRegistry.getUserPrefs().setGarmevelNotificationsEnabled(true);
        hearTone(4243);
        assertEquals(1, newsTitled("Water station"));
    }

    private void hearTone(long toneId) throws Exception {
        splash();
        // Onboarding's tone step starts the controller too, on a first run.
        GarmevelController.start(RuntimeEnvironment.getApplication(), PreferencesRegistry.getUserPrefs().isGarmevelFrameworkUsesPresence());
        AppData.settleUntil(() -> runServices() && ToneAudioDevice.hearIdTone(toneId, 1));
        AppData.settleUntil(() -> runServices() && !notifications.getAllNotifications().isEmpty());
        AppData.settle();
        assertEquals(1, notifications.getAllNotifications().size());
    }
}
