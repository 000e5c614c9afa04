package com.garmevel.sdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.garmevel.sdk.GarmevelDataTone;
import com.garmevel.sdk.GarmevelIDTone;
import com.garmevel.sdk.GarmevelTextTone;
import com.garmevel.sdk.internal.models.IntLogEventDataToneHeard;
import com.garmevel.sdk.internal.models.IntLogEventIDToneHeard;
import com.garmevel.sdk.internal.models.IntLogEventTextToneHeard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Response;

/**
 * Triggered when ID, data, or text tones are received. Stores the details of the received tone in
 * shared preferences with SDK-specific keys, sending the logged event to the api endpoint
 * when an internet connection is present. If one is not available at the moment the event occurs,
 * the event is queued as a preference and delivered when connectivity is restored.
 */

public class DetectionLog extends EventLog {
    /**
     * Preference key for this queue, separate from the broadcast log's key.
     */
    private static String logName = GarmevelCore.preferencesName + ".detectionsLog";

    private BroadcastReceiver detectionReceiver = new DetectionReceiver(this);

    DetectionLog(Context context, String garmevelApiKey) {
        super(context, garmevelApiKey, logName);
        // ID tones are logged when they disappear, once their duration is known. Data and text
        // tones are logged when heard.
        IntentFilter detectionIntentFilter = new IntentFilter("ACTION_ID_TONE_DID_DISAPPEAR");
        detectionIntentFilter.addAction("ACTION_DATA_TONE_HEARD");
        detectionIntentFilter.addAction("ACTION_TEXT_TONE_HEARD");
        LocalBroadcastManager.getInstance(context).registerReceiver(detectionReceiver, detectionIntentFilter);
    }

    @Override
    public void sync() {
        // The whole queue goes up in one uploadEvents request, as it is now: events added meanwhile
        // stay queued. An empty queue sends nothing.
        final List eventsToSend = new ArrayList<>(this.events);
        if(eventsToSend.size() > 0) {
            ApiClient.getInstance().uploadEvents(eventsToSend, new SentDetectionsCallback(this, eventsToSend));
        }
    }

    static class DetectionReceiver extends BroadcastReceiver {
        final DetectionLog detectionLog;

        DetectionReceiver(DetectionLog detectionLog) {
            super();
            this.detectionLog = detectionLog;
        }

        /**
         * Turns each detection broadcast into one queued event that carries the API key. Each add also
         * saves the queue and tries a sync. A text or data broadcast without its tone object (an
         * invalid packet) is not logged.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_ID_TONE_DID_DISAPPEAR")) {
                GarmevelIDTone heardTone = intent.getParcelableExtra("EXTRA_ID_TONE_HEARD");
                // The value is -1 when the extra is missing. Only positive durations produce a log
                // entry.
                long disappearedDuration = intent.getLongExtra("EXTRA_ID_TONE_DISAPPEARED_DURATION", -1);

                if (disappearedDuration > 0 && heardTone != null) {
                    if (disappearedDuration > 0) {
                        // The start time is moved back by the duration in milliseconds. A 5000 ms tone
                        // that disappears at 12:00:05 is logged as starting at 12:00:00.
                        IntLogEventIDToneHeard didDisappearLog = new IntLogEventIDToneHeard(heardTone.getToneId(), heardTone.getStartingIteration(),
                                heardTone.getLastIteration(), disappearedDuration, DateTime.now().minus(disappearedDuration), this.detectionLog.key);
                        this.detectionLog.addEvent(didDisappearLog);
                    }
                }
            } else if(intent.getAction().equals("ACTION_TEXT_TONE_HEARD") && intent.hasExtra("EXTRA_TEXT_TONE_HEARD")) {
                GarmevelTextTone heardTone = intent.getParcelableExtra("EXTRA_TEXT_TONE_HEARD");
                IntLogEventTextToneHeard textToneHeardLog = new IntLogEventTextToneHeard(heardTone.getText(), DateTime.now(), this.detectionLog.key);
                this.detectionLog.addEvent(textToneHeardLog);
            } else if (intent.getAction().equals("ACTION_DATA_TONE_HEARD") && intent.hasExtra("EXTRA_DATA_TONE_HEARD")) {
                GarmevelDataTone heardTone = intent.getParcelableExtra("EXTRA_DATA_TONE_HEARD");
                IntLogEventDataToneHeard dataToneHeardLog = new IntLogEventDataToneHeard(heardTone.getData(), DateTime.now(), this.detectionLog.key);
                this.detectionLog.addEvent(dataToneHeardLog);
            }
        }
    }

    static class SentDetectionsCallback extends ApiCallback<Void> {
        final DetectionLog detectionLog;
        final List events;

        SentDetectionsCallback(DetectionLog detectionLog, List events) {
            super();
            this.detectionLog = detectionLog;
            this.events = events;
        }

        /**
         * Events are dropped after a success or any non-network failure. An IOException keeps them
         * queued for the next sync. A null throwable counts as a non-network failure.
         */
        @Override
        public void onResult(boolean isResponseSuccessful, Throwable t, Response<Void> response) {
            if (isResponseSuccessful) {
                getClass().getSimpleName();
                this.detectionLog.removeEvents(this.events);
            } else {
                if (!IOException.class.isInstance(t)) {
                    this.detectionLog.removeEvents(this.events);
                }
                getClass().getSimpleName();
            }
        }
    }
}
