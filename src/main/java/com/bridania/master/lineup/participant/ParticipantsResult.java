package com.bridania.master.lineup.participant;

import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the artists for one event together with each artist's own events. Artists are sorted by
 * name after loading. An artist may be listed without a map entry.
 */
public final class ParticipantsResult implements CacheableModel {
		//all of the artists to display
		public List<Artist> artists = new ArrayList<Artist>();
		//the key = artist id, the values are the artist's events
		public Map<Long, List<Event>> eventsByArtistId = new HashMap<Long, List<Event>>();
}
