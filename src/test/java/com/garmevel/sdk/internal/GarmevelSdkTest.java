package com.garmevel.sdk.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioRecord;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import com.garmevel.hflat.ToneAudioDevice;
import com.garmevel.sdk.GarmevelContentManager;
import com.garmevel.sdk.GarmevelDataTone;
import com.garmevel.sdk.GarmevelIDTone;
import com.garmevel.sdk.GarmevelImageContent;
import com.garmevel.sdk.GarmevelManager;
import com.garmevel.sdk.GarmevelManager.GARMEVEL_STATUS;
import com.garmevel.sdk.GarmevelSmartListeningManager;
import com.garmevel.sdk.GarmevelTextTone;
import com.garmevel.sdk.exceptions.InvalidConfigurationException;
import com.garmevel.sdk.exceptions.InvalidIterationsException;
import com.garmevel.sdk.exceptions.InvalidToneException;
import com.garmevel.sdk.exceptions.InvalidTonePayloadException;
import com.garmevel.sdk.exceptions.RecordingPermissionMissingException;
import com.garmevel.sdk.exceptions.RecordingUnavailableException;
import com.garmevel.sdk.internal.models.IntLogEvent;
import com.garmevel.sdk.service.GarmevelAudioTaskService;
import com.google.gson.Gson;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.toneapi.ToneApiServer;

/**
 * The tone SDK as GarmevelController uses it, against the stand-in API server and audio device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GarmevelSdkTest {

    private static final String KEY = "cincinnati-tone-key";

    private static ToneApiServer server;

    private Application app;
    private ServiceController<GarmevelAudioTaskService> audioService;
    private final List<Intent> received = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new ToneApiServer(0, new File("stubs/toneapi/data.json"));
            System.setProperty("garmevel.api.port", String.valueOf(server.getPort()));
        }
        // The SDK's singletons outlive a test; each test starts from a new process's state.
        GarmevelCore.instance = null;
        ApiClient.instance = null;
        SessionManager.instance = null;
        IdToneContentFetcher.instance = null;
        SmartListeningScheduler.instance = null;
        IdentifierProvider.instance = null;
        for (Field singleton : new Field[]{GarmevelManager.class.getDeclaredField("selfInstance"),
                LocalBroadcastManager.class.getDeclaredField("mInstance")}) {
            singleton.setAccessible(true);
            singleton.set(null, null);
        }
        ToneAudioDevice.stopListening();
        ToneAudioDevice.stopPlaying();

        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        audioService = Robolectric.buildService(GarmevelAudioTaskService.class).create();
    }

    @After
    public void tearDown() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        server = null;
    }

    @Test
    public void heardIdToneAppearsWithItsContentThenDisappearsAfterTimeout() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d1f0c2e9a7b4e36");
        final GarmevelManager manager = GarmevelManager.getConfiguredInstance(KEY, app);
        manager.startListening();
        await(() -> manager.getCurrentStatus() == GARMEVEL_STATUS.LISTENING);
        // The device is registered under an advertising id made from this device's own id.
        String session = IdentifierProvider.getInstance(app).getIdentifier();
        await(() -> server.device(session) != null);
        assertEquals(UUID.nameUUIDFromBytes("5d1f0c2e9a7b4e36".getBytes()).toString(),
                server.device(session).get("advertisingId").getAsString());
        // As ToneHeardReceiver does: content is asked for when a tone appears.
        receive(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    GarmevelIDTone tone = intent.getParcelableExtra(GarmevelManager.EXTRA_ID_TONE_HEARD);
                    new GarmevelContentManager(manager).fetchContentForId(tone.getToneId());
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        }, GarmevelManager.ACTION_ID_TONE_DID_APPEAR);
        receive(GarmevelManager.ACTION_ID_TONE_DID_APPEAR, "ACTION_PORTAL_CONTENT_FETCHED",
                GarmevelManager.ACTION_ID_TONE_DID_DISAPPEAR);

        assertTrue(ToneAudioDevice.hearIdTone(4242, 1));
        await(() -> received.size() == 2);
        assertEquals(4242, ((GarmevelIDTone) received.get(0).getParcelableExtra(GarmevelManager.EXTRA_ID_TONE_HEARD)).getToneId());
        GarmevelImageContent content = received.get(1).getParcelableExtra("EXTRA_PORTAL_CONTENT_OBJECT");
        assertEquals("Main Stage", content.getTitle());
        assertEquals("https://media.tone-service.example/main-stage.png", content.getImageUrl());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6900));
        await(() -> true);
        assertEquals(2, received.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        await(() -> received.size() == 3);
        assertEquals(GarmevelManager.ACTION_ID_TONE_DID_DISAPPEAR, received.get(2).getAction());
    }

    @Test
    public void rejectedOrMissingKeyLeavesTheSdkUnconfigured() throws Exception {
        GarmevelManager manager = GarmevelManager.getConfiguredInstance(null, app);
        assertStartListeningThrows(manager, InvalidConfigurationException.class);

        GarmevelManager.getConfiguredInstance("revoked-key", app);
        // The server answers 401; the service's later status report must not revive the SDK.
        await(() -> manager.getCurrentStatus() == GARMEVEL_STATUS.UNCONFIGURED);
        assertStartListeningThrows(manager, InvalidConfigurationException.class);
        assertFalse(ToneAudioDevice.hearIdTone(4242, 1));
    }

    @Test
    public void listeningNeedsThePermissionAndAFreeMicrophone() throws Exception {
        GarmevelManager manager = GarmevelManager.getConfiguredInstance(KEY, app);
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        assertStartListeningThrows(manager, RecordingPermissionMissingException.class);

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                return AudioRecord.ERROR_INVALID_OPERATION;
            }
        });
        try {
            assertStartListeningThrows(manager, RecordingUnavailableException.class);
        } finally {
            ShadowAudioRecord.clearSource();
        }
        await(() -> true);
        assertEquals(GARMEVEL_STATUS.INACTIVE, manager.getCurrentStatus());
    }

    @Test
    public void broadcastTakesTextOrDataTonesWithValidPayloadAndIterations() throws Exception {
        GarmevelManager manager = GarmevelManager.getConfiguredInstance(KEY, app);
        GarmevelTextTone tone = new GarmevelTextTone("Meet at gate 3");
        for (long iterations : new long[]{0, -2}) {
            try {
                manager.startBroadcastingTone(tone, iterations);
                fail("iterations " + iterations);
            } catch (InvalidIterationsException expected) {
            }
        }
        try {
            manager.startBroadcastingTone(new GarmevelIDTone(4242, 1, 1), 1);
            fail("ID tone broadcast");
        } catch (InvalidToneException expected) {
        }
        for (Object payload : new Object[]{"", new byte[0], new byte[33], null}) {
            try {
                if (payload instanceof String) {
                    new GarmevelTextTone((String) payload);
                } else {
                    new GarmevelDataTone((byte[]) payload);
                }
                fail("payload " + payload);
            } catch (InvalidTonePayloadException expected) {
            }
        }
        assertNull(ToneAudioDevice.playingTone());

        manager.startBroadcastingTone(tone, -1);
        await(() -> manager.getCurrentStatus() == GARMEVEL_STATUS.PLAYING && !server.broadcasts().isEmpty());
        assertEquals(tone, ToneAudioDevice.playingTone());
        assertEquals(-1, ToneAudioDevice.playingIterations());
        assertEquals("Meet at gate 3", server.broadcasts().get(server.broadcasts().size() - 1).get("text").getAsString());
        manager.stopBroadcastingTone();
        await(() -> manager.getCurrentStatus() == GARMEVEL_STATUS.INACTIVE);
        assertNull(ToneAudioDevice.playingTone());
    }

    @Test
    public void heardTextAndDataTonesAreBroadcastAndLogged() throws Exception {
        GarmevelManager manager = GarmevelManager.getConfiguredInstance(KEY, app);
        manager.startListening();
        await(() -> manager.getCurrentStatus() == GARMEVEL_STATUS.LISTENING);
        receive(GarmevelManager.ACTION_TEXT_TONE_HEARD, GarmevelManager.ACTION_DATA_TONE_HEARD);
        int logged = server.detections().size();

        assertTrue(ToneAudioDevice.hearTextTone("Stage 2 now".getBytes()));
        // Too long for a data tone: broadcast with the raw payload only.
        assertTrue(ToneAudioDevice.hearDataTone(new byte[40]));
        await(() -> received.size() == 2 && server.detections().size() == logged + 1);
        GarmevelTextTone text = received.get(0).getParcelableExtra(GarmevelManager.EXTRA_TEXT_TONE_HEARD);
        assertEquals("Stage 2 now", text.getText());
        assertNull(received.get(1).getParcelableExtra(GarmevelManager.EXTRA_DATA_TONE_HEARD));
        assertEquals(40, received.get(1).getByteArrayExtra(GarmevelManager.EXTRA_DATA_TONE_HEARD_PAYLOAD).length);
        assertEquals("Stage 2 now", server.detections().get(logged).get("text").getAsString());
    }

    @Test
    public void aToneHeardWhileALogUploadRunsIsUploadedOnceTheNetworkIsBack() throws Exception {
        // The detection uploads wait for their answers here, while the rest goes to the server.
        List<List<IntLogEvent>> uploads = new ArrayList<>();
        List<ApiCallback<Void>> answers = new ArrayList<>();
        ApiClient.instance = new ApiClient() {
            @Override
            protected void uploadEvents(List<IntLogEvent> events, ApiCallback<Void> eventResponse) {
                uploads.add(new ArrayList<>(events));
                answers.add(eventResponse);
            }
        };
        GarmevelManager.getConfiguredInstance(KEY, app);
        await(() -> true);
        hearText("Gates open");
        // While that upload runs, another tone is heard; its own upload meets no network.
        hearText("Doors at 8");
        answers.get(1).onResult(false, new IOException("no network"), null);
        answers.get(0).onResult(true, null, null);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> uploads.size() == 3);
        assertEquals(1, uploads.get(2).size());
        assertTrue(new Gson().toJson(uploads.get(2).get(0)).contains("Doors at 8"));
    }

    @Test
    public void smartListeningListensOnlyWhileARuleIsActive() throws Exception {
        DateTimeUtils.setCurrentMillisFixed(DateTime.parse("2026-08-14T20:00:00Z").getMillis());
        GarmevelManager manager = GarmevelManager.getConfiguredInstance(KEY, app);
        final GarmevelSmartListeningManager smartListening = new GarmevelSmartListeningManager(manager);
        smartListening.setEnabledOnSdk(true);
        await(() -> manager.getCurrentStatus() == GARMEVEL_STATUS.LISTENING);
        assertEquals(GarmevelSmartListeningManager.PORTAL_STATUS.ENABLED, smartListening.getPortalStatus());
        assertTrue(smartListening.isSmartListeningRuleActive());
        assertEquals(DateTime.parse("2026-08-15T16:00:00Z").toDate(), smartListening.nextRuleStart());

        // Past the rule's end, and past it again by the timeout.
        DateTimeUtils.setCurrentMillisFixed(DateTime.parse("2026-08-15T04:00:30Z").getMillis());
        smartListening.setToneTimeout(60000);
        assertTrue(smartListening.isSmartListeningRuleActive());
        smartListening.setToneTimeout(0);
        await(() -> manager.getCurrentStatus() == GARMEVEL_STATUS.INACTIVE);
        assertFalse(smartListening.isSmartListeningRuleActive());

        smartListening.setEnabledOnSdk(false);
        DateTimeUtils.setCurrentMillisFixed(DateTime.parse("2026-08-15T17:00:00Z").getMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(13));
        await(() -> true);
        assertEquals(GARMEVEL_STATUS.INACTIVE, manager.getCurrentStatus());
    }

    /** The SDK's own announcement of a heard text tone, handled at once. */
    private void hearText(String text) throws Exception {
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent(GarmevelManager.ACTION_TEXT_TONE_HEARD)
                .putExtra(GarmevelManager.EXTRA_TEXT_TONE_HEARD, new GarmevelTextTone(text)));
    }

    private void assertStartListeningThrows(GarmevelManager manager, Class<? extends Exception> expected) {
        try {
            manager.startListening();
            fail("no " + expected.getSimpleName());
        } catch (Exception e) {
            assertEquals(expected, e.getClass());
        }
    }

    private void receive(String... actions) {
        receive(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, actions);
    }

    private void receive(BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
    }

    /**
     * Runs the SDK as a device would (started service intents delivered, main looper run, HTTP
     * replies awaited) until the condition holds.
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                audioService.withIntent(started).startCommand(0, 0);
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() && i > 2) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
