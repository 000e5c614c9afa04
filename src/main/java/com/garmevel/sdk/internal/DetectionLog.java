package com.garmevel.sdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.List;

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

    private BroadcastReceiver detectionReceiver = new DetectionLog$1(this);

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
        // The whole queue goes up in one uploadEvents request. An empty queue sends nothing.
        final List eventsToSend = this.events;
        if(eventsToSend.size() > 0) {
            ApiClient.getInstance().uploadEvents(eventsToSend, new DetectionLog$2(this, eventsToSend));
        }
    }
}
