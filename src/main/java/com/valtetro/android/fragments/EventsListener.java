/*
 * Callback contract for receiving the list of loaded events.
 */
package com.valtetro.android.fragments;

import com.valtetro.android.data.Event;

import java.util.ArrayList;

public interface EventsListener {
    void onEventsLoaded(ArrayList<Event> events);
}
