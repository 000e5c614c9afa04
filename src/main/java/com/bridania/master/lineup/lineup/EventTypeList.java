/*
 * Holds event types as a cacheable model; the list is package-visible so loaders fill and sort it
 * in place.
 */
package com.bridania.master.lineup.lineup;

import com.bridania.master.model.EventType;
import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.ArrayList;
import java.util.List;

public final class EventTypeList implements CacheableModel {
    final List<EventType> eventTypes = new ArrayList<>();
}
