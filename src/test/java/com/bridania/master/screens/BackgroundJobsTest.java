package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.bridania.master.SplashAppActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.geofence.GeofenceManager;
import com.bridania.master.geofence.ReceiveTransitionsIntentService;
import com.bridania.master.garmevel.GarmevelController;
import com.bridania.master.proximity.ProximityManager;
import com.bridania.master.proximity.model.ProximityRule;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.social.news.NewsDetailActivity;
import com.garmevel.hflat.ToneAudioDevice;
import com.garmevel.sdk.service.GarmevelAudioTaskService;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceRegistry;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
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
import java.util.Map;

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
                "com.bridania.master.proximity.ProximityManager.instance", "com.bridania.master.proximity.ProximityManager.googleApiClient",
                "org.altbeacon.beacon.BeaconManager.instance"}) {
            Field field = Class.forName(singleton.substring(0, singleton.lastIndexOf('.')))
                    .getDeclaredField(singleton.substring(singleton.lastIndexOf('.') + 1));
            field.setAccessible(true);
            field.set(null, null);
        }
        GeofenceManager.instance = new GeofenceManager(RuntimeEnvironment.getApplication());
        // The device's geofences outlive a test too, with intents of an earlier test's app.
        for (String registry : new String[]{"fences", "intents"}) {
            Field field = GeofenceRegistry.class.getDeclaredField(registry);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        }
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
        DateTimeUtils.setCurrentMillisSystem();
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
            } else if (started.getComponent().getClassName().equals(ReceiveTransitionsIntentService.class.getName())) {
                Robolectric.buildIntentService(ReceiveTransitionsIntentService.class, started).create().handleIntent();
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
     * With the shipped key the SDK listens; a heard tone fires its presence rule, or without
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

    /**
     * Outside the tone application's Smart Listening rules (the festival's evenings) the SDK
     * that the app starts listening stops again, though the audio service reports listening late.
     */
    @Test
    public void outsideItsSmartListeningRulesTheSdkHearsNoTone() throws Exception {
        AppData.launchAndLoad();
        DateTimeUtils.setCurrentMillisFixed(DateTime.parse("2026-08-15T14:00:00Z").getMillis());
        splash();
        GarmevelController.start(RuntimeEnvironment.getApplication(), PreferencesRegistry.getUserPrefs().isGarmevelFrameworkUsesPresence());
        AppData.settle();
        runServices();
        AppData.settle();
        assertFalse(ToneAudioDevice.hearIdTone(4242, 1));
    }

    /** The splash screen registers the shipped geo notifications; entering one posts its notification. */
    @Test
    public void enteringAShippedGeofencePostsItsNotification() throws Exception {
        AppData.launchAndLoad();
        splash();
        AppData.settleUntil(() -> GeofenceRegistry.cross(RuntimeEnvironment.getApplication(), "11", Geofence.GEOFENCE_TRANSITION_ENTER));
        AppData.settleUntil(() -> runServices() && !notifications.getAllNotifications().isEmpty());
        assertEquals(1, notifications.getAllNotifications().size());
        assertEquals("Welcome to the Main Stage! The first set starts soon.",
                Shadows.shadowOf(notifications.getAllNotifications().get(0)).getContentText().toString().trim());
    }

    /**
     * With on-site notifications on (onboarding's step), the synced beacon is monitored;
     * seen, it fires its rule's message as news and a notification. Its log, failed while the
     * presence server is down, is resent once a screen opens (the notification's news item).
     */
    @Test
    public void aSeenBeaconFiresItsRuleAndItsFailedLogIsResent() throws Exception {
        AppData.launchAndLoad();
        PreferencesRegistry.getUserPrefs().setOnSiteEnabled(true);
        ProximityManager.init(RuntimeEnvironment.getApplication());
        Beacon mainStage = new Beacon.Builder().setId1("6E2A6D5C-0F7B-4A51-9C6E-C1AC1F5E7A01").setId2("1").setId3("1").build();
        AppData.settleUntil(() -> !BeaconManager.getInstanceForApplication(RuntimeEnvironment.getApplication()).getMonitoredRegions().isEmpty());
        web.stop();
        assertTrue(BeaconManager.hear(mainStage, true));
        AppData.settleUntil(() -> RuntimeEnvironment.getApplication().getFilesDir().list().length > 0);
        assertEquals(1, notifications.getAllNotifications().size());
        assertEquals(1, newsTitled("You're at the Main Stage"));

        web = new WebStandInServer(new File("stubs/web"), 80, 443, new File("target/stub-tls/server.p12"), "changeit");
        web.start();
        Intent open = Shadows.shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent();
        Robolectric.buildActivity(NewsDetailActivity.class, open).setup();
        AppData.settleUntil(() -> !web.presenceLogs().isEmpty());
        assertEquals(1, web.presenceLogs().get(0).get("rules").get(0).get("id").asInt());
        assertEquals(202, web.presenceLogs().get(0).get("reactions").get(0).get("id").asInt());
    }

    private void hearTone(long toneId) throws Exception {
        // A festival evening, inside the tone application's Smart Listening rules.
        DateTimeUtils.setCurrentMillisFixed(DateTime.parse("2026-08-14T20:00:00Z").getMillis());
        splash();
        // Onboarding's tone step starts the controller too, on a first run.
        GarmevelController.start(RuntimeEnvironment.getApplication(), PreferencesRegistry.getUserPrefs().isGarmevelFrameworkUsesPresence());
        AppData.settleUntil(() -> runServices() && ToneAudioDevice.hearIdTone(toneId, 1));
        AppData.settleUntil(() -> runServices() && !notifications.getAllNotifications().isEmpty());
        AppData.settle();
        assertEquals(1, notifications.getAllNotifications().size());
    }
}
