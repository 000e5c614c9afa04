/*
 * Keeps a queue of log events in memory and mirrors it to shared preferences as a set of JSON
 * strings, so unsent events survive restarts. Uploading is left to a subclass's sync. The
 * constructor restores the saved queue and calls sync once. addEvent appends, saves and syncs, and
 * removeEvents drops the events that were handled and saves again. A connectivity receiver calls
 * sync again whenever the active network reports it is connected.
 */
package com.garmevel.sdk.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.garmevel.sdk.internal.models.IntLogEvent;
import com.garmevel.sdk.internal.models.IntLogEventIDToneHeard;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class EventLog {

    protected String key;

    /**
     * Queue of unsent events; the constructor replaces it with the restored list when preferences
     * hold one.
     */
    protected ArrayList<IntLogEvent> events = new ArrayList<>();
    private Gson gson = new Gson();
    private String prefsKey;

    ConnectivityManager connectivityManager;
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
    private Context context;

    /**
     * Order matters: context is stored before loadEvents reads preferences through it, and sync
     * runs last so it sees the restored queue. Because sync runs inside this constructor, an
     * override of sync runs before the subclass's own field initializers.
     */
    protected EventLog(Context context, String garmevelApiKey, String prefsKey) {
        this.key = garmevelApiKey;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(connectivityReceiver, intentFilter);
        this.context = context;
        this.prefsKey = prefsKey;
        ArrayList<IntLogEvent> loaded = loadEvents();
        if (loaded != null) {
            this.events = loaded;
        }
        sync();
    }

    /**
     * Returns null when nothing is stored under prefsKey, and the caller then keeps its empty
     * list. Each entry is parsed twice, first as a string map to read its type field and then as
     * the full class. Only entries typed IntLogEventIDToneHeard.LOG_TYPE are restored; other
     * entries are not loaded.
     */
    private ArrayList<IntLogEvent> loadEvents() {
        ArrayList<IntLogEvent> loadedEvents = null;
        SharedPreferences sharedPref = context.getSharedPreferences(GarmevelCore.preferencesName, Context.MODE_PRIVATE);
        Set<String> eventSet = sharedPref.getStringSet(prefsKey, null);
        if (eventSet != null) {
            loadedEvents = new ArrayList<>();

            Type type = new StringMapType(this).getType();
            for (String entry : eventSet) {
                Map<String, String> eventParts = gson.fromJson(entry, type);
                String eventType = eventParts.get("type");
                if(eventType != null && eventType.equals(IntLogEventIDToneHeard.LOG_TYPE)) {
                    IntLogEvent logEvent = gson.fromJson(entry, IntLogEventIDToneHeard.class);
                    loadedEvents.add(logEvent);
                }
            }
        }
        return loadedEvents;
    }

    protected void saveEvents() {
        // Preferences store a string set, so two events with identical JSON collapse into one
        // stored entry.
        Set<String> serializedEvents = new HashSet<>();
        for (IntLogEvent event : this.events) {
            serializedEvents.add(gson.toJson(event));
        }
        SharedPreferences sharedPref = context.getSharedPreferences(GarmevelCore.preferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putStringSet(prefsKey, serializedEvents);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    protected void addEvent(IntLogEvent eventDidAppearMessage) {
        getClass().getSimpleName();
        new StringBuilder("Adding log for event: ").append(eventDidAppearMessage);
        this.events.add(eventDidAppearMessage);
        saveEvents();
        sync();
    }

    /**
     * Upload callbacks call this with the snapshot they sent; removeAll matches by equals, so
     * events added after the snapshot stay queued.
     */
    protected void removeEvents(List<IntLogEvent> eventsToRemove) {
        this.events.removeAll(eventsToRemove);
        saveEvents();
    }

    /**
     * Does nothing by default; subclasses override it to upload the queue.
     */
    public void sync() {}

    static class ConnectivityReceiver extends BroadcastReceiver {
        final EventLog eventLog;

        ConnectivityReceiver(EventLog eventLog) {
            super();
            this.eventLog = eventLog;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Syncs only when an active network exists and reports connected; a change to no
            // network does nothing.
            if(eventLog.connectivityManager.getActiveNetworkInfo() != null && eventLog.connectivityManager.getActiveNetworkInfo().isConnected()) {
                eventLog.sync();
            }
        }
    }

    /**
     * Captures the Map<String, String> generic type so Gson can read an entry's type field before
     * the entry's class is known.
     */
    static class StringMapType extends TypeToken<Map<String, String>> {
        final EventLog eventLog;

        StringMapType(EventLog eventLog) {
            super();
            this.eventLog = eventLog;
        }
    }
}
