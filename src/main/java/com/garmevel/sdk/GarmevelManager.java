package com.garmevel.sdk;

import android.app.Application;
import android.content.Context;

import com.garmevel.sdk.exceptions.InvalidConfigurationException;
import com.garmevel.sdk.exceptions.InvalidIterationsException;
import com.garmevel.sdk.exceptions.InvalidToneException;
import com.garmevel.sdk.exceptions.RecordingPermissionMissingException;
import com.garmevel.sdk.exceptions.RecordingUnavailableException;
import com.garmevel.sdk.internal.GarmevelCore;

/**
 * Provides access to general SDK functionality (start listening, stop broadcasting, etc).
 */
public class GarmevelManager {

    /**
     * Created on the first getConfiguredInstance call and kept for the life of the process.
     */
    private static GarmevelManager selfInstance;
    /**
     * This is the application from the first call. Later calls reconfigure the core but never
     * replace it.
     */
    private Application application;

    /**
     * This intent is broadcast when the system status changes. (Listening, Playing, etc)
     */
    public static final String ACTION_GARMEVEL_STATUS_CHANGED = "ACTION_GARMEVEL_STATUS_CHANGED";
    /**
     * Current system status. GARMEVEL_STATUS.
     */
    public static final String EXTRA_GARMEVEL_STATUS = "EXTRA_GARMEVEL_STATUS";
    /**
     * Previous system status. GARMEVEL_STATUS.
     */
    public static final String EXTRA_GARMEVEL_PREVIOUS_STATUS = "EXTRA_GARMEVEL_PREVIOUS_STATUS";
    /**
     * This intent is broadcast when an ID tone is heard
     */
    public static final String ACTION_ID_TONE_DID_APPEAR = "ACTION_ID_TONE_DID_APPEAR";
    /**
     * This intent is broadcast when an ID tone is lost
     */
    public static final String ACTION_ID_TONE_DID_DISAPPEAR = "ACTION_ID_TONE_DID_DISAPPEAR";
    /**
     * This intent is broadcast every time an ID tone iteration is heard
     */
    public static final String ACTION_ID_TONE_HEARD_ITERATION =
            "ACTION_ID_TONE_HEARD_ITERATION";
    /**
     * The heard ID tone.
     */
    public static final String EXTRA_ID_TONE_HEARD = "EXTRA_ID_TONE_HEARD";
    /**
     * Number of milliseconds since tone appeared.
     */
    public static final String EXTRA_ID_TONE_DISAPPEARED_DURATION =
            "EXTRA_ID_TONE_DISAPPEARED_DURATION";
    /**
     * This intent is broadcast when a Data tone is heard
     */
    public static final String ACTION_DATA_TONE_HEARD = "ACTION_DATA_TONE_HEARD";
    /**
     * The heard GarmevelDataTone.
     */
    public static final String EXTRA_DATA_TONE_HEARD = "EXTRA_DATA_TONE_HEARD";
    /**
     * Raw data
     */
    public static final String EXTRA_DATA_TONE_HEARD_PAYLOAD = "EXTRA_DATA_TONE_HEARD_PAYLOAD";
    /**
     * This intent is broadcast when a Text tone is heard
     */
    public static final String ACTION_TEXT_TONE_HEARD = "ACTION_TEXT_TONE_HEARD";
    /**
     * The heard GarmevelTextTone.
     */
    public static final String EXTRA_TEXT_TONE_HEARD = "EXTRA_TEXT_TONE_HEARD";

    /**
     * The value stored under this key is a String, not the raw bytes.
     */
    public static final String EXTRA_TEXT_TONE_HEARD_PAYLOAD = "EXTRA_TEXT_TONE_HEARD_PAYLOAD";

    /**
     * Accessor for the single GarmevelManager instance; configures the SDK with the given key.
     * @param apiKey    - The API key for this app
     * @param application - Pass in the Android Application
     * @return reference to singular GarmevelManager instance
     */
    public static GarmevelManager getConfiguredInstance(String apiKey, Application application){

        // The first call builds the instance, whose constructor configures the core. Every later
        // call reconfigures GarmevelCore with the new key and application, yet returns the same
        // instance.
        if(selfInstance == null) {
            selfInstance = new GarmevelManager(apiKey, application);
        } else {
            // The stored application is not updated here, so getApplication keeps returning the
            // one from the first call.
            GarmevelCore.getInstance().configure(apiKey, application);
        }
        return selfInstance;
    }

    private GarmevelManager(String apiKey, Application application) {
        // Kept only so GarmevelSmartListeningManager can reach it through getApplication.
        this.application = application;
        // Configuration state lives in GarmevelCore, not in this object.
        GarmevelCore.getInstance().configure(apiKey, application);
    }

    /**
     * Protected, so it is reachable from GarmevelSmartListeningManager in the same package but not
     * from app code in other packages.
     */
    protected Application getApplication() {
        return this.application;
    }


    /**
     * Returns the current status of the system
     */
    public GARMEVEL_STATUS getCurrentStatus() {
        // Status is read from GarmevelCore on each call and never cached here.
        return GarmevelCore.getInstance().getStatus();
    }

    /**
     * Returns the version of the SDK
     */
    public String getVersion() {
        return GarmevelCore.getInstance().getSdkVersion();
    }

    /**
     * Check if persistent listening is enabled
     * @return Is persistent listening enabled?
     */
    public Boolean isPersistentListeningEnabled() {
        return GarmevelCore.getInstance().getPersistentListening();
    }

    /**
     * Sets a flag indicating whether persistent listening is enabled.
     * @param allowed Is persistent listening enabled?
     */
    public void setPersistentListeningEnabled(Boolean allowed) {
        GarmevelCore.getInstance().setPersistentListening(allowed);
    }

    /**
     * Sets the identifier used for user analytics.
     * @param userId The user's identifier
     * @param context A context
     */
    public void setUserAnalyticsIdentifier(String userId, Context context) {
        GarmevelCore.getInstance().setUserId(userId, context);
    }

    /**
     * Start listening for tones.
     *
     * @throws InvalidConfigurationException If the SDK is not configured.
     * @throws RecordingUnavailableException If recording is unavailable.
     * @throws RecordingPermissionMissingException If permission to record audio is missing.
     */
    public void startListening()
            throws InvalidConfigurationException, RecordingPermissionMissingException,
            RecordingUnavailableException {
        // Every listening and broadcasting call forwards to the GarmevelCore singleton. This class
        // holds no state for them.
        GarmevelCore.getInstance().startListening();
    }

    /**
     * Stop listening for tones.
     *
     * @see GarmevelManager#startListening
     */
    public void stopListening() {
        GarmevelCore.getInstance().stopListening();
    }

    /**
     * Start broadcasting a tone.
     *
     * @param tone Tone to be broadcast.
     * @param iterations The number of times the tone should repeat.
     * @throws InvalidConfigurationException If the SDK is not configured.
     * @throws InvalidIterationsException The value for iterations is invalid.
     * @throws InvalidToneException The tone is invalid.
     */
    public void startBroadcastingTone(GarmevelTone tone, long iterations)
            throws InvalidConfigurationException, InvalidIterationsException, InvalidToneException {
        GarmevelCore.getInstance().startBroadcasting(tone, iterations);
    }

    /**
     * Stop broadcasting a tone.
     *
     * @see GarmevelManager#startBroadcastingTone
     */
    public void stopBroadcastingTone() {
        GarmevelCore.getInstance().stopBroadcasting();
    }

    /**
     * Possible system states for the SDK
     */
    public enum GARMEVEL_STATUS {
        /**
         * The SDK is not configured
         */
        UNCONFIGURED,
        /**
         * The SDK is configured, but not listening or broadcasting
         */
        INACTIVE,
        /**
         * The SDK is listening for tones
         */
        LISTENING,
        /**
         * The SDK is broadcasting a tone
         */
        PLAYING
    }
}
