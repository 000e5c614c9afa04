package com.garmevel.sdk.internal;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.Manifest;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.garmevel.sdk.GarmevelDataTone;
import com.garmevel.sdk.GarmevelIDTone;
import com.garmevel.sdk.GarmevelManager;
import com.garmevel.sdk.GarmevelTextTone;
import com.garmevel.sdk.GarmevelTone;
import com.garmevel.sdk.exceptions.InvalidConfigurationException;
import com.garmevel.sdk.exceptions.InvalidIterationsException;
import com.garmevel.sdk.exceptions.InvalidToneException;
import com.garmevel.sdk.exceptions.RecordingPermissionMissingException;
import com.garmevel.sdk.exceptions.RecordingUnavailableException;
import com.garmevel.sdk.internal.models.SessionResponse;
import com.garmevel.sdk.internal.models.UserIdResponse;
import com.garmevel.sdk.service.GarmevelAudioTaskService;

import java.util.UUID;

import retrofit2.Response;

import static com.garmevel.sdk.GarmevelManager.GARMEVEL_STATUS.INACTIVE;
import static com.garmevel.sdk.GarmevelManager.GARMEVEL_STATUS.UNCONFIGURED;

/**
 * Internal SDK class
 * <p>
 * Singleton class that maintains SDK state and functionality
 */
public class GarmevelCore {
    /**
     * Broadcast action sent when the API key has been rejected.
     */
    protected static String apiKeyInvalidAction = "com.garmevel.sdk.ACTION_API_KEY_INVALID";

    /**
     * {@link SharedPreferences} name
     */
    protected static String preferencesName = "com.garmevel.sdk.sharedPreferences";

    /**
     * Preference key of the saved user analytics identifier
     */
    private static String userAnalyticsIdentifierKey = preferencesName + ".userAnalyticsIdentifier";

    /**
     * Singleton instance of the GarmevelCore
     */
    protected static GarmevelCore instance;

    /**
     * User-defined API key
     */
    private String apiKey;

    /**
     * Application reference
     */
    private Application application;

    /**
     * The app identifier used for session purposes.
     */
    protected String identifier;

    /**
     * Current status of the SDK
     */
    private GarmevelManager.GARMEVEL_STATUS status = UNCONFIGURED;

    /**
     * Persistent listening flag
     */
    private Boolean persistentListening = false;

    /**
     * Detection event log
     */
    private DetectionLog eventLogger;

    /**
     * Log of broadcasted tones
     */
    private BroadcastLog toneBroadcaster;

    /**
     * Static singleton accesor
     *
     * @return the existing instance of the {@link GarmevelCore} instance
     */
    public static GarmevelCore getInstance() {
        // Lazily created on first call. Later calls return the same object, which holds the SDK
        // state for the whole process.
        if (instance == null) {
            instance = new GarmevelCore();
        }
        return instance;
    }

    /**
     * Broadcast and change the status of the SDK
     *
     * @param status
     */
    private void setStatus(GarmevelManager.GARMEVEL_STATUS status) {
        // The old status is read before overwriting so the broadcast can carry both. The field
        // changes before listeners are told, so getStatus already returns the new value. Needs
        // application, so configure must have run first.
        GarmevelManager.GARMEVEL_STATUS previousStatus = this.status;
        this.status = status;
        Intent brodcastIntent = new Intent("ACTION_GARMEVEL_STATUS_CHANGED");
        brodcastIntent.putExtra("EXTRA_GARMEVEL_STATUS", status);
        brodcastIntent.putExtra("EXTRA_GARMEVEL_PREVIOUS_STATUS", previousStatus);
        LocalBroadcastManager.getInstance(application).sendBroadcast(brodcastIntent);
    }

    /**
     * Sets the status to {@link GarmevelManager.GARMEVEL_STATUS#UNCONFIGURED UNCONFIGURED} so that Recording/playback can no longer take place
     */
    private void deconfigure(String message) {
        // Status goes to UNCONFIGURED before the stop intents, so startListening and
        // startBroadcasting reject calls from then on even though apiKey stays set.
        Log.e("Acme SDK", message + " The Acme SDK has been deconfigured and all listening and playback has been stopped");
        setStatus(UNCONFIGURED);
        stopListening();
        stopBroadcasting();
        // Sent last, after the service has been told to stop listening and broadcasting.
        LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent(apiKeyInvalidAction));
    }

    /**
     * Attempts to record audio to determine if the microphone is in-use.
     *
     * @return true if the microphone can be accessed, false otherwise
     */
    private boolean isMicrophoneAvailable() {
        // Opens the microphone briefly at 44100 Hz, mono, 16-bit, and releases it in every case.
        AudioRecord testRecord = null;
        boolean wasRunning = false;
        try {
            // If this returns an error code, the AudioRecord constructor throws and the method
            // reports false.
            int minSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            testRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minSize);
            testRecord.startRecording();
            int audioStatus = testRecord.read(new short[minSize], 0, minSize);
            // STATE_UNINITIALIZED is 0, so a read that returns zero samples also counts as
            // unavailable.
            if (audioStatus == AudioRecord.ERROR_INVALID_OPERATION || audioStatus == AudioRecord.STATE_UNINITIALIZED) {
                wasRunning = false;
            } else {
                wasRunning = true;
            }
        }
        catch (Exception ex) {
            // the microphone could not be used
        }
        finally {
            // testRecord is still null when construction fails. The exception from release is
            // swallowed so the result stays false.
            try {
                testRecord.release();
            } catch (Exception ignored){}
        }
        return wasRunning;
    }

    /**
     * Start broadcasting an {@link GarmevelTone} instance
     *
     * @param tone Tone to broadcast
     * @param iterations Number of times to broadcast
     * @throws InvalidConfigurationException
     * @throws InvalidIterationsException
     * @throws InvalidToneException
     */
    public void startBroadcasting(GarmevelTone tone, long iterations) throws InvalidConfigurationException, InvalidIterationsException, InvalidToneException {

        // Either an UNCONFIGURED status or a missing key blocks broadcasting.
        if (getStatus() == UNCONFIGURED || apiKey == null) {
            throw new InvalidConfigurationException();
        }

        // ID tones are rejected. Only text and data tones are logged below.
        if (GarmevelIDTone.class.isInstance(tone)) {
            throw new InvalidToneException();
        }

        // Allowed values are -1 or any positive count. 0 and anything below -1 throw.
        if (iterations < -1 || iterations ==0) {
            throw new InvalidIterationsException();
        }

        // The log takes an int count, while the service receives the full long below. A tone that
        // is neither text nor data is sent without a log entry.
        if(GarmevelTextTone.class.isInstance(tone)){
            toneBroadcaster.addTextTone((GarmevelTextTone)tone, (int)iterations, identifier);
        }
        else if(GarmevelDataTone.class.isInstance(tone)){
            toneBroadcaster.addDataTone((GarmevelDataTone)tone, (int)iterations, identifier);
        }

        Intent turnOnIntent = new Intent(application, GarmevelAudioTaskService.class);
        turnOnIntent.setAction("garmevel_START_BROADCASTING");
        turnOnIntent.putExtra("garmevel_BROADCASTED_TONE", tone);
        turnOnIntent.putExtra("garmevel_BROADCASTED_TONE_ITER", iterations);
        // Every intent to the service carries this value. statusReceiver drops status updates that
        // do not carry it back.
        turnOnIntent.putExtra("EXTRA_SDK_SECRET_ID", 44100);
        application.startService(turnOnIntent);
    }

    /**
     * Sets the persistent listening flag and passes it to the audio service
     *
     * @param _persistentListening
     */
    public void setPersistentListening(Boolean _persistentListening) {
        // Stored before the intent so getPersistentListening reflects the request at once. There
        // is no configuration check here, but application must already be set.
        persistentListening = _persistentListening;

        Intent turnOnIntent = new Intent(application, GarmevelAudioTaskService.class);
        turnOnIntent.setAction("garmevel_SET_PERSISTENT_LISTENING_STATE");
        turnOnIntent.putExtra("extra_PERSISTENT_LISTENING_STATE", persistentListening);
        turnOnIntent.putExtra("EXTRA_SDK_SECRET_ID", 44100);
        application.startService(turnOnIntent);
    }

    /**
     * Configuration method where an API key gets assigned to the singleton
     * @param apiKey User-provided API key
     * @param application Singleton application context
     */
    public void configure(String apiKey, Application application) {


        // Assigned before the early return so a later call with the same key still updates the
        // context used by every intent.
        this.application = application;

        // A null key, or the key already in use, leaves all other state untouched and does no
        // network work.
        if (apiKey == null || apiKey.equals(this.apiKey)) {
            return;
        }

        this.apiKey = apiKey;

        // Only moves UNCONFIGURED to INACTIVE. A status set by the service is kept when the key
        // changes.
        if (this.status == UNCONFIGURED) {
            setStatus(INACTIVE);
        }

        this.identifier = IdentifierProvider.getInstance(application).getIdentifier();
        String androidId = "";
        try {
            androidId = UUID.nameUUIDFromBytes(Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID).getBytes()).toString();
        } catch (Exception ignored) {}

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(application);
        // Status updates from the service arrive here; this runs on each key change.
        localBroadcastManager.unregisterReceiver(statusReceiver);
        localBroadcastManager.registerReceiver(statusReceiver, new IntentFilter("ACTION_SERVICE_STATUS_CHANGED"));

        String savedIdentifier = application.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getString(userAnalyticsIdentifierKey, "");
        // Arguments are positional: identifier is passed as the session id, androidId as the
        // advertising id, and the saved value as the user id.
        ApiClient.getInstance().initialize(apiKey, application.getPackageName(), getSdkVersion(), identifier, androidId, savedIdentifier);
        // Created once. Later configure calls keep the identifier given the first time.
        if (eventLogger == null) {
            eventLogger = new DetectionLog(application, identifier);
        }
        if (toneBroadcaster == null) {
            toneBroadcaster = new BroadcastLog(application, identifier);
        }

        SessionManager.getInstance(application).refreshSession(new ApiCallback<SessionResponse>() {
            @Override
            public void onResult(boolean isSuccessful, Throwable throwable, Response<SessionResponse> response) {
                // Only a 401 deconfigures. Network failures and other codes leave the SDK
                // configured.
                if (response != null && response.code() == 401) {
                    deconfigure("Unauthorized API key.");
                }
            }
        });
    }

    /**
     * Saves the analytics identifier and sends the user id to the server
     *
     * @param userId
     * @param context
     */
    public void setUserId(String userId, Context context) {

        // A null user id is sent as the empty string.
        if (userId == null) {
            userId = "";
        }

        SharedPreferences.Editor preferenceEditor = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit();
        // Saved before the request, regardless of its outcome.
        preferenceEditor.putString(userAnalyticsIdentifierKey, userId);
        preferenceEditor.apply();

        ApiClient.getInstance().registerUser(userId, new ApiCallback<UserIdResponse>() {
            @Override
            public void onResult(boolean isSuccessful, Throwable throwable, Response<UserIdResponse> response) {
                if (response != null && response.code() == 401) {
                    deconfigure("Unauthorized API key.");
                }
            }
        });
    }

    /**
     * Getter accessor for the application context
     *
     * @return the application
     */
    protected Application getApplication(){
        return application;
    }

    /**
     * Start listening for {@link GarmevelTone} instances
     *
     * @throws InvalidConfigurationException
     * @throws RecordingPermissionMissingException
     * @throws RecordingUnavailableException
     */
    public void startListening() throws InvalidConfigurationException, RecordingPermissionMissingException, RecordingUnavailableException {
        // Same guard as startBroadcasting.
        if (getStatus() == UNCONFIGURED || this.apiKey == null) {
            throw new InvalidConfigurationException();
        }

        // The device report is sent before the permission and microphone checks, so it goes out
        // even when this method throws.
        ApiClient.getInstance().registerUser(null, new ApiCallback<UserIdResponse>() {
            @Override
            public void onResult(boolean isSuccessful, Throwable throwable, Response<UserIdResponse> response) {
                if (response != null && response.code() == 401) {
                    deconfigure("Unauthorized API key.");
                }
            }
        });

        // Permission is checked before the probe, so a denied permission throws
        // RecordingPermissionMissingException rather than RecordingUnavailableException.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(application, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            throw new RecordingPermissionMissingException();
        }

        if (!isMicrophoneAvailable()) {
            throw new RecordingUnavailableException();
        }

        Intent turnOnIntent = new Intent(application, GarmevelAudioTaskService.class);
        turnOnIntent.setAction("garmevel_START_LISTENING");
        turnOnIntent.putExtra("EXTRA_SDK_SECRET_ID", 44100);
        application.startService(turnOnIntent);
    }

    /**
     * No status check, so this can run from deconfigure. Only application must be set.
     */
    public void stopListening() {
        Intent turnOffIntent = new Intent(application, GarmevelAudioTaskService.class);
        turnOffIntent.setAction("garmevel_STOP_LISTENING");
        turnOffIntent.putExtra("EXTRA_SDK_SECRET_ID", 44100);
        application.startService(turnOffIntent);
    }

    public void stopBroadcasting() {
        Intent turnOffIntent = new Intent(application, GarmevelAudioTaskService.class);
        turnOffIntent.setAction("garmevel_STOP_BROADCASTING");
        turnOffIntent.putExtra("EXTRA_SDK_SECRET_ID", 44100);
        application.startService(turnOffIntent);
    }

    /**
     * Get the current SDK status
     *
     * @return the current {@link com.garmevel.sdk.GarmevelManager.GARMEVEL_STATUS GARMEVEL_STATUS} of the SDK
     */
    public GarmevelManager.GARMEVEL_STATUS getStatus() {
        return status;
    }

    /**
     * Fetch whether persistent listening is enabled
     *
     * @return persistentListening Boolean for whether persistent listening is enabled or not
     */
    public Boolean getPersistentListening() {
        return persistentListening;
    }

    /**
     * Fetch the version of this SDK
     *
     * @return the version of this SDK
     */
    public String getSdkVersion() {
        return "5.0.0.3";
    }

    // ---- SDK STATUS RECEIVER ----

    BroadcastReceiver statusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // The cast requires the extra to hold a GARMEVEL_STATUS.
            GarmevelManager.GARMEVEL_STATUS newStatus = (GarmevelManager.GARMEVEL_STATUS)bundle.getSerializable(GarmevelAudioTaskService.EXTRA_UPDATED_SDK_STATUS);
            // getInt returns 0 when the extra is absent, so intents without it are ignored.
            int secretId = bundle.getInt("EXTRA_SDK_SECRET_ID");
            if (secretId != 44100) {
                return;
            }

            // An UNCONFIGURED status is never changed here, so a rejected key stays rejected.
            if (status != UNCONFIGURED) {
                setStatus(newStatus);
            }
        }
    };
}
