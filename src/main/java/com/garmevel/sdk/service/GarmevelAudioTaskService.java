package com.garmevel.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.garmevel.hflat.ListItemClickListener;
import com.garmevel.hflat.ToneAudioDevice;
import com.garmevel.sdk.GarmevelManager;
import com.garmevel.sdk.GarmevelTone;

/**
 * Runs the microphone and the speaker for the SDK. GarmevelCore starts it with one action per
 * intent; after each it reports whether it listens or broadcasts as ACTION_SERVICE_STATUS_CHANGED.
 * Tones heard while listening go to its ListItemClickListener, which sends the tone broadcasts.
 */
public class GarmevelAudioTaskService extends Service {

    public static final String EXTRA_UPDATED_SDK_STATUS = "EXTRA_UPDATED_SDK_STATUS";

    private ListItemClickListener toneTracker;
    private boolean listening;
    private boolean broadcasting;
    private boolean persistentListening;

    @Override
    public void onCreate() {
        super.onCreate();
        toneTracker = new ListItemClickListener(getApplication()) {};
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if ("garmevel_START_LISTENING".equals(action)) {
            ToneAudioDevice.startListening(toneTracker);
            listening = true;
        } else if ("garmevel_STOP_LISTENING".equals(action)) {
            ToneAudioDevice.stopListening();
            listening = false;
        } else if ("garmevel_START_BROADCASTING".equals(action)) {
            GarmevelTone tone = intent.getParcelableExtra("garmevel_BROADCASTED_TONE");
            ToneAudioDevice.play(tone, intent.getLongExtra("garmevel_BROADCASTED_TONE_ITER", 1));
            broadcasting = true;
        } else if ("garmevel_STOP_BROADCASTING".equals(action)) {
            ToneAudioDevice.stopPlaying();
            broadcasting = false;
        } else if ("garmevel_SET_PERSISTENT_LISTENING_STATE".equals(action)) {
            persistentListening = intent.getBooleanExtra("extra_PERSISTENT_LISTENING_STATE", false);
        }
        reportStatus();
        return START_NOT_STICKY;
    }

    /**
     * Without persistent listening, listening ends when the app's task is removed.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (listening && !persistentListening) {
            ToneAudioDevice.stopListening();
            listening = false;
            reportStatus();
        }
    }

    private void reportStatus() {
        // Listening takes precedence over broadcasting.
        GarmevelManager.GARMEVEL_STATUS status = listening ? GarmevelManager.GARMEVEL_STATUS.LISTENING
                : broadcasting ? GarmevelManager.GARMEVEL_STATUS.PLAYING : GarmevelManager.GARMEVEL_STATUS.INACTIVE;
        Intent statusIntent = new Intent("ACTION_SERVICE_STATUS_CHANGED");
        statusIntent.putExtra(EXTRA_UPDATED_SDK_STATUS, status);
        statusIntent.putExtra("EXTRA_SDK_SECRET_ID", 44100);
        LocalBroadcastManager.getInstance(this).sendBroadcast(statusIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
