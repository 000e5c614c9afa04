package com.garmevel.sdk.internal;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Keeps Map<String, String> as a runtime type, so Gson can parse generic entries.
 */
class EventLog$2 extends TypeToken<Map<String, String>> {
    final EventLog eventLog;

    EventLog$2(EventLog eventLog) {
        super();
        this.eventLog = eventLog;
    }
}
