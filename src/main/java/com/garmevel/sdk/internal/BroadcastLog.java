package com.garmevel.sdk.internal;

import android.content.Context;

import com.garmevel.sdk.GarmevelDataTone;
import com.garmevel.sdk.GarmevelTextTone;
import com.garmevel.sdk.internal.models.IntLogEventDataToneBroadcast;
import com.garmevel.sdk.internal.models.IntLogEventTextToneBroadcast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Response;

/**
 * Triggered when data or text tones are broadcast. Stores the details of the broadcast in
 * shared preferences with SDK-specific keys, sending the logged event to the api endpoint
 * when an internet connection is present. If one is not available at the moment the event occurs,
 * the event is queued as a preference and delivered when connectivity is restored.
 */


public class BroadcastLog extends EventLog {
    /**
     * Preference key for this queue, separate from the detection log's key, so the two queues
     * never mix.
     */
    private static String logName = GarmevelCore.preferencesName + ".broadcastLog";

    BroadcastLog(Context context, String garmevelApiKey) {
        super(context, garmevelApiKey, logName);
    }

    /**
     * Each call queues one event stamped with the current time, saves it and tries an immediate
     * upload.
     */
    public void addDataTone(GarmevelDataTone dataTone, int broadcastIteration, String contentId) {
        IntLogEventDataToneBroadcast broadcastMessage = new IntLogEventDataToneBroadcast(dataTone.getData(), broadcastIteration, DateTime.now(), contentId);
        addEvent(broadcastMessage);
    }

    public void addTextTone(GarmevelTextTone textTone, int broadcastIteration, String contentId) {
        IntLogEventTextToneBroadcast broadcastMessage = new IntLogEventTextToneBroadcast(textTone.getText(), broadcastIteration, DateTime.now(), contentId);
        addEvent(broadcastMessage);
    }

    @Override
    public void sync() {
        // The whole queue is sent in one request, as it is now: events added meanwhile stay queued.
        // An empty queue sends nothing.
        final List eventsToSend = new ArrayList<>(this.events);
        if(eventsToSend.size() > 0) {
            ApiClient.getInstance().sendEvents(eventsToSend, new SentBroadcastsCallback(this, eventsToSend));
        }
    }

    static class SentBroadcastsCallback extends ApiCallback<Void> {
        final BroadcastLog broadcastLog;
        final List events;

        SentBroadcastsCallback(BroadcastLog broadcastLog, List events) {
            super();
            this.broadcastLog = broadcastLog;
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
                this.broadcastLog.removeEvents(this.events);
            } else {
                if (!IOException.class.isInstance(t)) {
                    this.broadcastLog.removeEvents(this.events);
                }
                getClass().getSimpleName();
            }
        }
    }
}
