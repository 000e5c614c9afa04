package com.bridania.master.push.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;

import com.bridania.master.IdRes;
import com.bridania.master.SplashAppActivity;
import com.bridania.master.api.AccountLogin;
import com.bridania.master.api.ApiCallback;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.push.PushTagSelectionActivity;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.social.news.NewsDetailFragment;

import org.codehaus.jackson.JsonNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.time.Duration;

import stubs.festapi.FestApiServer;

/**
 * The splash screen's push registration reaches the festival API, the tag screen lists its
 * tags, and a message from the GCM server reaches the app through what its manifest registers.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    private FestApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new FestApiServer(new File("stubs/festapi"), 80);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void splashRegistersTheDeviceAndTheTagScreenListsTheServersTags() throws Exception {
        SplashAppActivity splash = Robolectric.buildActivity(SplashAppActivity.class, new Intent()).setup().get();
        Intent service = Shadows.shadowOf(splash).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());
        // The splash's data sync saves the push token that it read before it posts; the token
        // that registration gets comes after it.
        for (int i = 0; i < 500 && server.packets().isEmpty(); i++) Thread.sleep(20);
        // An intent service handles its intents on its own worker thread.
        RegistrationIntentService registration = Robolectric.buildIntentService(RegistrationIntentService.class, service).create().get();
        Thread worker = new Thread(() -> registration.onHandleIntent(service));
        worker.start();
        worker.join();

        int appId = PreferencesRegistry.getCorePrefs().getAppId();
        String token = PreferencesRegistry.getDebugPrefs().getRegistrationId();
        for (int i = 0; i < 500 && server.device(appId, token) == null; i++) Thread.sleep(20);
        JsonNode device = server.device(appId, token);
        assertEquals(PreferencesRegistry.getCorePrefs().getUdid(), device.get("Udid").asText());
        assertEquals("gcm", device.get("Service").asText());

        PushTagSelectionActivity tags = Robolectric.buildActivity(PushTagSelectionActivity.class, new Intent()).setup().get();
        ListView list = (ListView) tags.findViewById(IdRes.push_tag_list_view);
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() < 4); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // The server has five tags, four of them under this festival's push prefix.
        assertEquals(4, list.getAdapter().getCount());

        // A signed-in account takes the device too, and then push is on.
        PreferencesRegistry.getCorePrefs().setPushEnabled(false);
        AccountLogin.login(splash, new AccountLogin.UserData("fan@festapp.local", "riverfront"), new ApiCallback() {
            @Override
            public void onSuccess() {
                PushRegistrar.sendPushDeviceInfo();
            }

            @Override
            public void onError() {
            }
        });
        for (int i = 0; i < 200 && !PreferencesRegistry.getCorePrefs().isPushEnabled(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(PreferencesRegistry.getCorePrefs().isPushEnabled());
        // The sign-in is kept for the next start, its password not in plain text.
        assertEquals("riverfront", AccountLogin.getCredentials().password);
        assertFalse(splash.getSharedPreferences("account_login", Context.MODE_PRIVATE).getAll().containsValue("riverfront"));
    }

    @Test
    public void aGcmMessageShowsItsNotificationAndBecomesANewsItem() {
        PreferencesRegistry.getCorePrefs().setPushEnabled(true);
        Application app = RuntimeEnvironment.getApplication();
        // Play services broadcasts the GCM server's message to the app's package.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra("id", "7").putExtra("message", "Gates open at noon"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent service = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(GCMIntentService.class, service).create().startCommand(0, 1);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Gates open at noon", 
                Shadows.shadowOf(Shadows.shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString());
        try (Cursor news = DatabaseProvider.getAppDatabase().rawQuery("SELECT NewsTitle FROM News WHERE NewsId=-7", null)) {
            assertTrue(news.moveToFirst());
            assertEquals("Gates open at noon", news.getString(0));
        }

        // A later message's notification opens that message.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra("id", "8").putExtra("message", "Doors close at ten"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(GCMIntentService.class, Shadows.shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
        Notification later = null;
        for (Notification shown : Shadows.shadowOf(notifications).getAllNotifications()) {
            if (Shadows.shadowOf(shown).getContentText().toString().equals("Doors close at ten")) {
                later = shown;
            }
        }
        assertEquals("Doors close at ten", Shadows.shadowOf(later.contentIntent).getSavedIntent()
                .getStringExtra(NewsDetailFragment.PUSH_MESSAGE));
    }
}
