/*
 * Builds a lineup of artists that have at least one event whose getVenueId value is outside the
 * subclass's excluded type ids. acquire first rebuilds the static filterStates shared with every
 * LineupFragment. It then keeps artists that pass matchesFilters and own such an event, records
 * the states on the result and sorts it. The inherited replace compares those states against this
 * class's buildFilterStates. The filter name serves as storage key, so each filter keeps its own
 * saved scroll position.
 */
package com.bridania.master.lineup.lineup;

import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.settings3.PreferencesRegistry;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of Artists for a specific filter.
 */
public abstract class ExcludeLineupFragment extends LineupFragment {

    /**
     * The tag of this class for logging debug messages.
     */
    private static final String TAG = ExcludeLineupFragment.class.getSimpleName();

    @Override
    protected final String getStorageKey() {
        return getFilterName();
    }

    @Override
    public final CacheableModel acquire() {
        final LineupData result = new LineupData();
        final Database database = DatabaseProvider.getAppDatabase();
        final ModelManager manager = ModelManager.getInstance();

        // This must run before matchesFilters, which reads the static map; it also overwrites the
        // states every other lineup sees.
        filterStates = buildFilterStates();

        final List<Long> artistIds = ModelQueries.getArtistIds(database);
        final List<Long> excludedTypeIds = getEventTypeIds();
        for (long artistId : artistIds) {
            final Artist artist;
            try {
                artist = (Artist) manager.getModel(ModelType.ARTIST, artistId, true);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            if (!matchesFilters(artist)) {
                continue;
            }
            final List<Long> eventIds = ModelQueries.getEventIdsForArtist(database, artistId);
            for (long eventId : eventIds) {
                try {
                    final Event event = (Event) manager.getModel(ModelType.EVENT, eventId, true);
                    if (!excludedTypeIds.contains(event.getVenueId())) {
                        result.artists.add(artist);
                        // Stopping at the first qualifying event adds an artist only once.
                        // Example: with events of types 5 and 7 and type 5 excluded, the artist is
                        // added on the second event; an artist whose events are all excluded, or
                        // who has none, is left out.
                        break;
                    }
                } catch (Exception exception) {
                    // An event that cannot be loaded is logged and skipped, and the remaining
                    // events are still checked.
                    Log.e(TAG, "Somehow an EventArtist was mapped to a non-existent Event (removed event that is)", exception);
                }
            }
        }
        result.likeStates.putAll(filterStates);
        Collections.sort(result.artists, new ExcludeArtistNameComparator(this));
        this.lineupResult = result;
        return result;
    }

    @Override
    public final Map<Long, Boolean> buildFilterStates() {
        final List<Long> eventTypeIds = ModelQueries.getEventTypeIds(DatabaseProvider.getAppDatabase());
        Map<Long, Boolean> states = new HashMap<>();
        final List<Long> excludedTypeIds = getEventTypeIds();
        eventTypeIds.removeAll(excludedTypeIds);
        for (final long eventTypeId : eventTypeIds) {
            if (filterId == -3L) {
                states.put(eventTypeId, PreferencesRegistry.getNetworkPrefs().isFilterSelected(eventTypeId));
            } else {
                // Example: types [1, 2, 3], excluded [2] and filterId 3 give {1: false, 3: true}.
                // A filterId equal to an excluded type leaves every state false, so matchesFilters
                // passes all artists.
                states.put(eventTypeId, filterId == eventTypeId);
            }
        }
        return states;
    }

    @Override
    protected final LineupLoader createLoader() {
        // The flag is true here and false in IncludeLineupFragment; the filter name also forms the
        // loader's "EventTypes" key in LineupFragment.
        return new LineupLoader(this, getEventTypeIds(), true, getFilterName());
    }

    /**
     * Gets the ids of the event types that this lineup leaves out.
     * @return The excluded event type ids.
     */
    protected abstract List<Long> getEventTypeIds();

    /**
     * Gets the name of this filter.
     * @return The name of this filter.
     */
    protected abstract String getFilterName();
}
