/*
 * Wires the Garmevel audio-tone SDK into the app. The constructor configures a GarmevelManager
 * from the stored API key, starts listening, optionally sets up the ProximityManager, enables
 * smart and persistent listening, and registers local broadcast receivers for heard tones and
 * fetched portal content. All state lives in static fields that ToneHeardReceiver and
 * PortalContentReceiver read directly. start is the entry point and skips construction when a
 * manager already exists for the same application context.
 */
package com.bridania.master.garmevel;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.bridania.master.proximity.ProximityManager;
import com.bridania.master.proximity.model.ProximityRule;
import com.bridania.master.settings3.PreferencesRegistry;
import com.garmevel.sdk.GarmevelManager;
import com.garmevel.sdk.GarmevelSmartListeningManager;
import com.garmevel.sdk.exceptions.InvalidConfigurationException;
import com.garmevel.sdk.exceptions.RecordingPermissionMissingException;
import com.garmevel.sdk.exceptions.RecordingUnavailableException;

public class GarmevelController {
    static final String TAG = GarmevelController.class.getSimpleName();
    /**
     * Set in the constructor before any receiver is registered. The receivers use it for system
     * services, intents and notifications.
     */
    static Context appContext;
    /**
     * Selects the tone mode: proximity rules when true, content fetch and notification when false.
     */
    static boolean proximityEnabled;
    static GarmevelManager manager;
    /**
     * Assigned only when proximity is enabled and left null otherwise.
     */
    static ProximityManager proximityManager;

    public GarmevelController(Application context, boolean proxyEnabled) {
        proximityEnabled = proxyEnabled;
        this.appContext = context.getApplicationContext();
        String apiKey = PreferencesRegistry.getUserPrefs().getGarmevelApiKey();
        // The manager must exist before startListening and before the smart listening manager,
        // which wraps it.
        this.manager = GarmevelManager.getConfiguredInstance(apiKey, context);
        // Listening failures, such as a missing recording permission, are printed and setup
        // continues. The receivers are still registered even when no tone can be heard.
        try {
            manager.startListening();
        } catch (RecordingPermissionMissingException e) {
            e.printStackTrace();
        } catch (InvalidConfigurationException e) {
            e.printStackTrace();
        } catch (RecordingUnavailableException e) {
            e.printStackTrace();
        }
        if (proximityEnabled) {
            // Reuses an existing ProximityManager singleton and initializes it with the
            // application context only when none exists.
            if (ProximityManager.getInstance() == null) {
                ProximityManager.init(appContext);
                proximityManager = ProximityManager.getInstance();
            } else {
                proximityManager = ProximityManager.getInstance();
            }
        }
        GarmevelSmartListeningManager smartListeningManager = new GarmevelSmartListeningManager(manager);
        try {
            smartListeningManager.setEnabledOnSdk(true); // (1) Enable smart listening
        } catch (InvalidConfigurationException e) {
            e.printStackTrace();
        }
        boolean backgroundEnabled = PreferencesRegistry.getUserPrefs().isGarmevelFrameworkBackgroundEnabled();
        // Persistent listening follows the user's background preference rather than being forced
        // on.
        manager.setPersistentListeningEnabled(backgroundEnabled); // (2) Enable persistent listening
        ToneHeardReceiver receiver = new ToneHeardReceiver(this);
        // Proximity mode listens for every heard iteration of a tone, while plain mode listens
        // only for a tone's appearance. The same receiver therefore gets different broadcasts
        // depending on the mode.
        if (proximityEnabled) {
            LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, new IntentFilter("ACTION_ID_TONE_HEARD_ITERATION"));
        } else {
            LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, new IntentFilter("ACTION_ID_TONE_DID_APPEAR"));
        }
        PortalContentReceiver portalReceiver = new PortalContentReceiver(this);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(portalReceiver, new IntentFilter("ACTION_PORTAL_CONTENT_FETCHED"));
    }

    /**
     * Maps a tone id to the id of its ProximityRule as a string. A tone whose rule id is 42 gives
     * "42", and an unknown tone gives "0".
     */
    public static String lookupToneId(String toneId) {
        ProximityRule rule = ProximityRule.findByToneId(toneId);
        if (rule != null) {
            return String.valueOf(rule.id);
        }
        return "0";
    }

    /**
     * The created instance is not kept; its effects live in the static fields and the registered
     * receivers, so an application gets one controller and each tone is heard once.
     */
    public static final void start(Application context, boolean b) {
        // Compares by reference with the stored application context, so a second call from the
        // same application after setup does nothing.
        if (manager != null && appContext == context.getApplicationContext()) {
            return;
        }
        new GarmevelController(context, b);
    }
}
