package com.bridania.master.push.gcm;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.bridania.master.IdRes;
import com.bridania.master.SplashAppActivity;
import com.bridania.master.push.PushTagSelectionActivity;
import com.bridania.master.settings3.PreferencesRegistry;

import org.codehaus.jackson.JsonNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.time.Duration;

import stubs.festapi.FestApiServer;

/** Job 44: the splash screen's push registration reaches the festival API, and the tag screen lists its tags. */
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
        // An intent service handles its intents on its own worker thread.
        RegistrationIntentService registration = Robolectric.buildIntentService(RegistrationIntentService.class, service).create().get();
        Thread worker = new Thread(() -> registration.onHandleIntent(service));
        worker.start();
        worker.join();

        int appId = PreferencesRegistry.getCorePrefs().getAppId();
        String token = PreferencesRegistry.getDebugPrefs().getRegistrationId();
        for (int i = 0; i < 200 && server.device(appId, token) == null; i++) Thread.sleep(20);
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
    }
}
