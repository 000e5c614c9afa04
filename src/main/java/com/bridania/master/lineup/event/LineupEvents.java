package com.bridania.master.lineup.event;

import com.bridania.master.database.Database;
import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.util.DateFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A collection of Events for a lineup.
 */
public final class LineupEvents implements CacheableModel {

	/**
	 * The events in this lineup.
	 */
	public List<Event> events;
	/**
	 * An artistId to Artist map.
	 */
	public Map<Long, Artist> artistsById;
	/**
	 * An artistId to Event list map.
	 */
	public Map<Long, List<Event>> eventsByArtist;

	/**
	 * Constructs a new LineupEvents from the provided referenceIds.
	 * @param artistIds The referenceIds of the desired Events.
	 * @param database The database that contains the events.
	 * @return A net-new LineupEvents.
	 */
	public static LineupEvents load(List<Long> artistIds, Database database) {
		// Expired events are filtered out by default.
		return load(artistIds, database, true);
	}

	/**
	 * Constructs a new LineupEvents from the provided referenceIds.
	 * @param artistIds The referenceIds of the desired Events.
	 * @param filterExpired Whether to filter the loaded events.
	 * @param database The database that contains the events.
	 * @return A net-new LineupEvents.
	 */
	public static LineupEvents load(List<Long> artistIds, Database database, boolean filterExpired) {
		LineupEvents lineupEvents = new LineupEvents();
		if (lineupEvents.events != null) {
			lineupEvents.events.clear();
		}
		// The order matters: artistsById is built from events, and eventsByArtist is built from
		// artistsById.
		lineupEvents.events = DateFormatter.loadEvents(artistIds, filterExpired);
		lineupEvents.artistsById = artistsForEvents(lineupEvents.events);
		// Each artist's event list is loaded unfiltered, so it can hold expired events that the
		// filtered events list leaves out.
		lineupEvents.eventsByArtist = eventsForArtists(lineupEvents.artistsById, database);
		return lineupEvents;
	}

	/**
	 * Constructs a new LineupEvents from the provided Events.
	 * @param events The Events desired.
	 * @param database The database that contains the referenceIds.
	 * @return A net-new LineupEvents.
	 */
	public static LineupEvents fromEvents(List<Event> events, Database database) {
		LineupEvents lineupEvents = new LineupEvents();
		if (lineupEvents.events != null) {
			lineupEvents.events.clear();
		}
		// The caller's list is stored as it is, so later changes to it show here.
		lineupEvents.events = events;
		lineupEvents.artistsById = artistsForEvents(lineupEvents.events);
		lineupEvents.eventsByArtist = eventsForArtists(lineupEvents.artistsById, database);
		return lineupEvents;
	}

	/**
	 * Creates an artistId to Artist map for the provided events.
	 * @param events The events to map.
	 * @return An artistId to Artist map.
	 */
	public static HashMap<Long, Artist> artistsForEvents(List<Event> events) {
		// Events that share an artist collapse into one entry. An artist that fails to load is
		// skipped after a printed stack trace, so the map can hold fewer entries than there are
		// events.
		final ModelManager manager = ModelManager.getInstance();

		HashMap<Long, Artist> artists = new HashMap<>();
		for (Event event : events) {
			try {
				Artist artist = (Artist) manager.getModel(ModelType.ARTIST, event.getEndTime(), true);
				artists.put(artist.getItemId(), artist);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return artists;
	}

	/**
	 * Creates an artistId to Event list map for the provided artists.
	 * @param artists The artists to map.
	 * @param database The database that contains the events.
	 * @return An artistId to Event list map.
	 */
	public static HashMap<Long, List<Event>> eventsForArtists(Map<Long, Artist> artists, Database database) {
		// One entry per artist. The database is used only for the id query, and events come from
		// DateFormatter with no expiry filter.
		final HashMap<Long, List<Event>> result = new HashMap<>();
		for (Artist artist : artists.values()) {
			List<Long> eventIds = ModelQueries.getEventIdsForArtist(database, artist.getItemId());
			List<Event> events = DateFormatter.loadEvents(eventIds, false);
			result.put(artist.getItemId(), events);
		}
		return result;
	}
}
