/*
 * Holds one artist's detail data: the artist, its events, and lookup maps of events and stages by
 * id; SetAlertListener reads eventsById.
 */
package com.bridania.master.lineup.artist;

import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.model.Stage;
import com.bridania.master.modelcore.callback.CacheableModel;

import java.util.List;
import java.util.Map;

public final class ArtistDetailData implements CacheableModel {
	public Artist artist;
	public List<Event> events;
	public Map<Long, Event> eventsById;
	public Map<Long, Stage> stagesById;
}
