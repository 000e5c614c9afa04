/*
 * Builds one discover category's items off the main thread and hands them to the fragment.
 * doInBackground picks the data source by matching the type string against fixed category names.
 * It fills a list from the matching Event, Artist or POITable query and may shuffle it when a
 * preference toggle is on. onPostExecute then passes the list to the fragment's populateResults. A
 * type that matches no name yields an empty list, not an error.
 */
package com.bridania.master.discover;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IntegerResources;
import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.model.POI;
import com.bridania.master.model.POITable;
import com.bridania.master.settings3.AppPreferences;
import com.bridania.master.settings3.PreferencesRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class DiscoverItemsLoader extends BaseDiscoverItemsLoader {
    final BaseDiscoverFragment fragment;
    /**
     * Category name; unless it equals one of the literal strings tested in doInBackground, nothing
     * is loaded.
     */
    String type;

    public DiscoverItemsLoader(BaseDiscoverFragment fragment, String type, DiscoverItemsCallback callback) {
        super(callback);
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    protected final List<DiscoverItem> doInBackground(Object... params) {
        AppPreferences userPrefs = PreferencesRegistry.getUserPrefs();
        // The per-category count is read as an integer and turned into a string, because the
        // queries below take their limit as text.
        String itemsPerCategory = String.valueOf(PreferencesRegistry.getUserPrefs().getIntegerRes(IntegerResources.AP_DISCOVER_ITEMS_PER_CATEGORY));
        PreferencesRegistry.getUserPrefs().getIntegerRes(IntegerResources.AP_DISCOVER_MIN_ITEMS_PER_CATEGORY);
        List<DiscoverItem> items = new ArrayList<>();

        // These checks are separate ifs rather than an else-if chain, but the names are all
        // distinct, so at most one branch adds items per load.
        if(this.type.equals("MOST_SCHEDULED_EVENTS")) {
            for(Event event : Event.FACTORY.queryArtistEvents(itemsPerCategory, true)) {
                items.add(event);
            }

            // The shuffle touches only the list just built, which at this point holds this
            // category's items alone.
            if(userPrefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_SHUFFLE_ORDER)) {
                Collections.shuffle(items);
            }
        }

        if(this.type.equals("FEATURED_EVENTS")) {
            for(Event event : Event.FACTORY.getFeaturedEvents()) {
                items.add(event);
            }

            if(userPrefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_SHUFFLE_ORDER)) {
                Collections.shuffle(items);
            }
        }

        if(this.type.equals("FEATURED_ARTISTS")) {
            List<Artist> artists;
            // With the random toggle on, the query orders rows with random(); otherwise it orders
            // by FeaturedSortOrder. Both keep only featured artists that have a big image and cap
            // the count at itemsPerCategory.
            if(PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_DISCOVER_RANDOM_FEATURED_ARTIST)) {
                artists = Artist.FACTORY.queryArtistsWhere("IsFeatured=1 AND BigImage NOT NULL", "random()", itemsPerCategory);
            } else {
                artists = Artist.FACTORY.queryArtistsWhere("IsFeatured=1 AND BigImage NOT NULL", "FeaturedSortOrder ASC", itemsPerCategory);
            }

            for(Artist artist : artists) {
                items.add(artist);
            }

            // With the random toggle on, the list is shuffled again in memory even though the
            // query already returned a random order.
            if(userPrefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_RANDOM_FEATURED_ARTIST) || userPrefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_SHUFFLE_ORDER)) {
                Collections.shuffle(items);
            }
        }

        if(this.type.equals("POI_CATEGORIES")) {
            // POI categories use the category id saved in user preferences, and this query takes
            // no item limit.
            for(POI poi : POITable.loadPoisByCategory(userPrefs.getDiscoverPoiCategoryId())) {
                items.add(poi);
            }

            if(userPrefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_SHUFFLE_ORDER)) {
                Collections.shuffle(items);
            }
        }

        if(this.type.equals("MOST_LIKED_ARTISTS")) {
            for(Artist artist : Artist.FACTORY.queryTopArtists(itemsPerCategory, true)) {
                items.add(artist);
            }

            if(userPrefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_SHUFFLE_ORDER)) {
                Collections.shuffle(items);
            }
        }

        if(this.type.equals("HIGHEST_RATED_VENDORS")) {
            for(POI poi : POITable.queryPois(itemsPerCategory, true)) {
                items.add(poi);
            }

            if(userPrefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_SHUFFLE_ORDER)) {
                Collections.shuffle(items);
            }
        }

        if(this.type.equals("LINEUP")) {
            // LINEUP passes no filter, order or limit, so every artist the query returns is
            // loaded.
            for(Artist artist : Artist.FACTORY.queryArtistsWhere(null, null, null)) {
                items.add(artist);
            }

            if(userPrefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_SHUFFLE_ORDER)) {
                Collections.shuffle(items);
            }
        }

        if(this.type.equals("FEATURED_POIS")) {
            // Featured POIs are loaded with a false flag and no item limit.
            for(POI poi : POITable.loadFeaturedPois(false)) {
                items.add(poi);
            }

            if(userPrefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_SHUFFLE_ORDER)) {
                Collections.shuffle(items);
            }
        }

        return items;
    }

    @Override
    protected final void onPostExecute(List<DiscoverItem> items) {
        super.onPostExecute(items);
        // AsyncTask calls this on the UI thread after doInBackground, so the fragment can update
        // its views directly from the list.
        this.fragment.populateResults(items);
    }
}
