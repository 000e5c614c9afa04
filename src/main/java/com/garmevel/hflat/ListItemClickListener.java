/*
 * Turns heard tones into local broadcasts, and tracks a single current ID tone with the time it
 * first appeared. Each heard ID iteration restarts a timeout on a private handler thread. When
 * that timeout fires through TimeoutRunnable, or when ListeningStatusReceiver sees the status
 * leave LISTENING, notifyToneDisappeared clears the tracked tone and broadcasts how long it
 * lasted. Data and text tones are broadcast with their raw payload, plus the parsed object when
 * parsing succeeds.
 */
package com.garmevel.hflat;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.garmevel.sdk.GarmevelDataTone;
import com.garmevel.sdk.GarmevelIDTone;
import com.garmevel.sdk.GarmevelManager;
import com.garmevel.sdk.GarmevelTextTone;
import com.garmevel.sdk.exceptions.InvalidTonePayloadException;

import org.joda.time.DateTime;

public class ListItemClickListener {

    private BroadcastReceiver statusReceiver;
    HandlerThread handlerThread;
    Handler handler;
    /**
     * A null value means no ID tone is active. It is set when a tone appears and cleared by
     * notifyToneDisappeared.
     */
    GarmevelIDTone currentTone;
    /**
     * The time the current tone first appeared. Repeat iterations leave it unchanged, so durations
     * span the tone's whole presence.
     */
    DateTime heardAt;
    long timeoutMillis;
    Application application;


    protected ListItemClickListener(Application application) {
        statusReceiver = new ListeningStatusReceiver(this);
        //this is the timeout before a heard tone 'um, um, umms..' and eventually disappears again
        timeoutMillis = 7000L;
        this.application = application;
        handlerThread = new HandlerThread("activeIDToneTimeoutHandlerThread");
        handlerThread.start();
        // Bound to the background thread's looper, so timeout runnables run off the caller's
        // thread.
        handler = new Handler(handlerThread.getLooper());
        // The receiver reaches into currentTone and handler directly, so both must be set before
        // any status broadcast can arrive.
        LocalBroadcastManager.getInstance(application)
                .registerReceiver(statusReceiver, new IntentFilter(GarmevelManager.ACTION_GARMEVEL_STATUS_CHANGED));
    }

    private void resetTimeout() {
        //cancel any pending timeout so only one call comes through
        handler.removeCallbacksAndMessages(null);
        //this posts a timer, which retriggers if duplicate tones come through. if none come through,
        // this will eventually trigger notifyToneDisappeared()
        handler.postDelayed(new TimeoutRunnable(this), timeoutMillis);
    }

    private void sendBroadcast(Intent intentToSend) {
        LocalBroadcastManager.getInstance(application.getApplicationContext())
                .sendBroadcast(intentToSend);
    }


    /**
     * Build and send an intent announcing that the current tone has disappeared
     */
     final void notifyToneDisappeared() {

        // Takes a snapshot before clearing the fields, so the intent still carries the tone and
        // its start time.
        GarmevelIDTone toneDisappeared = currentTone;
        DateTime oldHeardAt = heardAt;
        currentTone = null;
        heardAt = null;

        Intent intent = new Intent(GarmevelManager.ACTION_ID_TONE_DID_DISAPPEAR);
        intent.putExtra(GarmevelManager.EXTRA_ID_TONE_HEARD, toneDisappeared);
        // The duration is now minus the appearance time. For example, a tone heard at 1000 ms and
        // dropped at 9000 ms reports 8000.
        intent.putExtra(GarmevelManager.EXTRA_ID_TONE_DISAPPEARED_DURATION,
                DateTime.now().minus(oldHeardAt.getMillis()).getMillis());
        sendBroadcast(intent);
    }

    protected void onIdToneHeard(long tone, int iteration) {

        String TAG = getClass().getSimpleName();
        new StringBuilder("Beacon Heard. Tone Id ").append(tone).append(" iteration: ").append(iteration);

        if (currentTone == null) {
            currentTone = new GarmevelIDTone(tone, iteration, iteration);
            heardAt = new DateTime();
            Intent intent = new Intent(GarmevelManager.ACTION_ID_TONE_DID_APPEAR);
            intent.putExtra(GarmevelManager.EXTRA_ID_TONE_HEARD, currentTone);
            sendBroadcast(intent);
        } else {
            // For the same ID, only the last iteration advances. No appear broadcast is sent and
            // heardAt is kept.
            if (currentTone.getToneId() == tone) {
                currentTone.setLastIteration(iteration);
            } else {
                // For a different ID, the old tone's disappear broadcast goes out before the new
                // tone's appear broadcast, so listeners see the handover in order.
                Intent intent = new Intent(GarmevelManager.ACTION_ID_TONE_DID_DISAPPEAR);
                intent.putExtra(GarmevelManager.EXTRA_ID_TONE_HEARD, currentTone);
                intent.putExtra(GarmevelManager.EXTRA_ID_TONE_DISAPPEARED_DURATION,
                        DateTime.now().minus(heardAt.getMillis()).getMillis());
                sendBroadcast(intent);

                currentTone = new GarmevelIDTone(tone, iteration, iteration);
                heardAt = new DateTime();
                intent = new Intent(GarmevelManager.ACTION_ID_TONE_DID_APPEAR);
                intent.putExtra(GarmevelManager.EXTRA_ID_TONE_HEARD, currentTone);
                sendBroadcast(intent);
            }
        }
        // Runs on every path, so a tone disappears timeoutMillis after its last heard iteration,
        // not after its first.
        resetTimeout();
        // Sent for every iteration, including the first, after any appear or disappear broadcasts.
        Intent intent = new Intent(GarmevelManager.ACTION_ID_TONE_HEARD_ITERATION);
        intent.putExtra(GarmevelManager.EXTRA_ID_TONE_HEARD, currentTone);
        sendBroadcast(intent);
    }


    protected void onDataToneHeard(byte[] payload) {

        // A null payload produces no broadcast at all.
        if (payload != null) {
            String TAG = getClass().getSimpleName();
            new StringBuilder("Data Tone Heard: ").append(new String(payload));
            Intent intent = new Intent(GarmevelManager.ACTION_DATA_TONE_HEARD);

            // Also attach the GarmevelDataTone object built from the payload.
            try {
                // If parsing throws, the intent is still sent with the raw payload but without the
                // parsed tone.
                GarmevelDataTone dataTone = new GarmevelDataTone(payload);
                intent.putExtra(GarmevelManager.EXTRA_DATA_TONE_HEARD, dataTone);
            } catch (InvalidTonePayloadException exception) {
                Log.e("Garmevel SDK", "Invalid packet received.");
            }

            intent.putExtra(GarmevelManager.EXTRA_DATA_TONE_HEARD_PAYLOAD, payload);
            sendBroadcast(intent);
        }
    }

    protected void onTextToneHeard(byte[] payload) {
        // Decoded with the platform default charset. The same string goes into both the parsed
        // tone and the payload extra.
        String stringPayload = new String(payload);
        String TAG = getClass().getSimpleName();
        Intent intent = new Intent(GarmevelManager.ACTION_TEXT_TONE_HEARD);
        try {
            GarmevelTextTone textTone = new GarmevelTextTone(stringPayload);
            intent.putExtra(GarmevelManager.EXTRA_TEXT_TONE_HEARD, textTone);
        } catch (InvalidTonePayloadException exception) {
            Log.e("Garmevel SDK", "Invalid packet received.");
        }
        // Attached even when parsing failed, so receivers always get the raw text.
        intent.putExtra(GarmevelManager.EXTRA_TEXT_TONE_HEARD_PAYLOAD, stringPayload);
        sendBroadcast(intent);
    }

}
