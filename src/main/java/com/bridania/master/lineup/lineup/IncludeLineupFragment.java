/*
 * Builds a lineup of artists that have at least one event whose getVenueId value is among the
 * subclass's included type ids. acquire rebuilds the static filterStates shared with every
 * LineupFragment before matchesFilters reads them, records them on the result and sorts the
 * artists. The inherited replace rebuilds whenever this class's buildFilterStates no longer
 * matches the recorded states. The storage key is the filter name, so scroll positions are saved
 * per filter.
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
public abstract class IncludeLineupFragment extends LineupFragment {

    /**
     * The tag of this class for logging debug messages.
     */
    private static final String TAG = IncludeLineupFragment.class.getSimpleName();

    @Override
    protected final String getStorageKey() {
        return getFilterName();
    }

    @Override
    public final CacheableModel acquire() {
        final LineupData result = new LineupData();
        final Database database = DatabaseProvider.getAppDatabase();
        final ModelManager manager = ModelManager.getInstance();

        filterStates = buildFilterStates();

        final List<Long> artistIds = ModelQueries.getArtistIds(database);
        final List<Long> includedTypeIds = getEventTypeIds();
        for (final long artistId : artistIds) {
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
                    if (includedTypeIds.contains(event.getVenueId())) {
                        result.artists.add(artist);
                        // Only the first matching event counts, so each artist is added at most
                        // once; an artist with no events is never added.
                        break;
                    }
                } catch (final Exception exception) {
                    // A failed event load is logged and the next event is tried.
                    Log.e(TAG, "Somehow an EventArtist was mapped to a non-existent Event (removed event that is)", exception);
                }
            }
        }
        result.likeStates.putAll(filterStates);
        Collections.sort(result.artists, new IncludeArtistNameComparator(this));
        this.lineupResult = result;
        return result;
    }

    @Override
    public final Map<Long, Boolean> buildFilterStates() {
        // Unlike the base class, the states cover only the included types, so an event of any
        // other type finds no entry and matchesFilters skips it.
        final List<Long> eventTypeIds = getEventTypeIds();
        final Map<Long, Boolean> states = new HashMap<>();
        for (final long eventTypeId : eventTypeIds) {
            if (filterId == -3L) {
                states.put(eventTypeId, PreferencesRegistry.getNetworkPrefs().isFilterSelected(eventTypeId));
            } else {
                // Example: included [4, 6] with filterId 6 gives {4: false, 6: true}. A filterId
                // outside the list gives all false, so matchesFilters lets every artist through
                // and only the included-type check in acquire filters them.
                states.put(eventTypeId, filterId == eventTypeId);
            }
        }
        return states;
    }

    @Override
    protected final LineupLoader createLoader() {
        // Passes the included ids with a false flag, where ExcludeLineupFragment passes true.
        return new LineupLoader(this, getEventTypeIds(), false, getFilterName());
    }

    /**
     * Gets the ids of the event types that this lineup shows.
     * @return The included event type ids.
     */
    protected abstract List<Long> getEventTypeIds();

    /**
     * Gets the name of this filter.
     * @return The name of this filter.
     */
    protected abstract String getFilterName();
}
