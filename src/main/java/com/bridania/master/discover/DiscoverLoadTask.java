/*
 * Builds the list of discover sections in doInBackground and shows them in onPostExecute. For each
 * category whose enable flag is set in user preferences, it loads that category's items, shuffles
 * them when the shared shuffle flag is set, and adds a DiscoverSection only when the list reaches
 * the configured minimum size. onPostExecute passes the list to the base loader and wraps it in a
 * DiscoverAdapter2. When single mode applies, it inlines the one section into the fragment's
 * container and may start timer-driven auto-scrolling; otherwise it sets the adapter on the
 * fragment's list.
 */
package com.bridania.master.discover;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.IntegerResources;
import com.bridania.master.StringRes;
import com.bridania.master.discover.DiscoverViewAllFragment.DiscoverType;
import com.bridania.master.discover.adapter.DiscoverAdapter2;
import com.bridania.master.discover.adapter.DiscoverSection;
import com.bridania.master.discover.model.DiscoverModel;
import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.model.POI;
import com.bridania.master.settings3.AppPreferences;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.view.AnimationFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

final class DiscoverLoadTask extends BaseDiscoverSectionLoader {

	/**
	 * Owning fragment; it supplies resources, localized section titles and the views that
	 * onPostExecute fills.
	 */
	final DiscoverMultiFragment fragment;

	public DiscoverLoadTask(DiscoverMultiFragment discoverMultiFragment, DiscoverLoaderCallback discoverLoaderCallback) {
		super(discoverLoaderCallback);
		this.fragment = discoverMultiFragment;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		AppPreferences prefs = PreferencesRegistry.getUserPrefs();
		ArrayList<DiscoverSection> iDiscoverSections = new ArrayList<DiscoverSection>();

		// The per-category item limit is passed to the queries as a string, e.g. a setting of 10
		// becomes "10". Only the most-scheduled, most-liked and highest-rated queries use it.
		final String numberOfItems = String.valueOf(PreferencesRegistry.getUserPrefs().getIntegerRes(IntegerResources.AP_DISCOVER_ITEMS_PER_CATEGORY));
		// A section is kept only when its list has at least this many items; with a minimum of 3,
		// a two-item list is dropped. The separate isEmpty checks still drop empty lists when the
		// minimum is 0 or less.
		final int minItemsPerCategory = PreferencesRegistry.getUserPrefs().getIntegerRes(IntegerResources.AP_DISCOVER_MIN_ITEMS_PER_CATEGORY);
		// Holds the fragment's Resources, which give each section its items per page, rank flag,
		// sort order and auto-scroll flag.
		final Resources context = fragment.getResources();

		// Every block below follows the same pattern: check the enable flag, load, shuffle if
		// required, then add the section if it is large enough. The order of the blocks sets the
		// order in which sections are added.
		if(prefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_MOST_SCHEDULED_ENABLED)) {
			List<Event> events = Event.FACTORY.queryArtistEvents(numberOfItems, true);

			// Collections.shuffle reorders the list in place, so the section keeps the shuffled
			// order. The list returned by the factory must support element replacement, or the
			// shuffle throws.
			if(prefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_SHUFFLE_ORDER)) {
				Collections.shuffle(events);
			}
			
			if(!events.isEmpty() && events.size() >= minItemsPerCategory) {
				// The arguments follow the resource names: type, title, items per page, show-rank
				// flag, items, sort order and auto-scroll flag.
				iDiscoverSections.add(new DiscoverSection(DiscoverType.MOST_SCHEDULED_EVENTS, fragment.getString(StringRes.discover_most_scheduled), context.getInteger(IntegerResources.discover_items_per_page_most_scheduled), context.getBoolean(FeatureToggleIds.discover_show_rank_most_scheduled), events, context.getInteger(IntegerResources.discover_sort_order_most_scheduled), context.getBoolean(FeatureToggleIds.discover_auto_scroll_most_scheduled)));
			}
		}
		
		if(prefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_FEATURED_ENABLED)) {
			List<Event> events = Event.FACTORY.getFeaturedEvents();
			
			if(prefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_SHUFFLE_ORDER)) {
				Collections.shuffle(events);
			}
			
			if(!events.isEmpty() && events.size() >= minItemsPerCategory) {
				iDiscoverSections.add(new DiscoverSection(DiscoverType.FEATURED_EVENTS, fragment.getString(StringRes.discover_featured), context.getInteger(IntegerResources.discover_items_per_page_featured_events), context.getBoolean(FeatureToggleIds.discover_show_rank_featured_events), events, context.getInteger(IntegerResources.discover_sort_order_featured_events), context.getBoolean(FeatureToggleIds.discover_auto_scroll_featured_events)));
			}
		} 

		if(prefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_FEATURED_ARTIST_ENABLED)) {
			List<Artist> artists = Artist.FACTORY.queryFeaturedArtists(true);
			
			if(prefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_SHUFFLE_ORDER)) {
				Collections.shuffle(artists);
			}
			
			if(!artists.isEmpty() && artists.size() >= minItemsPerCategory) {
				iDiscoverSections.add(new DiscoverSection(DiscoverType.FEATURED_ARTISTS, fragment.getString(StringRes.discover_featured_artists), context.getInteger(IntegerResources.discover_items_per_page_featured_artists), context.getBoolean(FeatureToggleIds.discover_show_rank_featured_artists), artists, context.getInteger(IntegerResources.discover_sort_order_featured_artists), context.getBoolean(FeatureToggleIds.discover_auto_scroll_featured_artists)));
			}
		}

		if(prefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_POI_CATEGORIES_ENABLED)) {
			// The POI category shown here comes from a user preference, not from a resource.
			final List<POI> pois = POI.FACTORY.loadPoisByCategory(prefs.getDiscoverPoiCategoryId());
			
			if(prefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_SHUFFLE_ORDER)) {
				Collections.shuffle(pois);
			}
			
			if(!pois.isEmpty() && pois.size() >= minItemsPerCategory) {
			iDiscoverSections.add(new DiscoverSection(DiscoverType.POI_CATEGORIES, fragment.getString(StringRes.discover_poi_categories), context.getInteger(IntegerResources.discover_items_per_page_poi_categories), context.getBoolean(FeatureToggleIds.discover_show_rank_poi_categories), pois, context.getInteger(IntegerResources.discover_sort_order_poi_categories), context.getBoolean(FeatureToggleIds.discover_auto_scroll_poi_categories)));
			}
		}
		
		if(prefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_MOST_LIKED_ENABLED)) {
			List<Artist> artists = Artist.FACTORY.queryTopArtists(numberOfItems, true);
			
			if(prefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_SHUFFLE_ORDER)) {
				Collections.shuffle(artists);
			}
			
			if(!artists.isEmpty() && artists.size() >= minItemsPerCategory) {
				iDiscoverSections.add(new DiscoverSection(DiscoverType.MOST_LIKED_ARTISTS, fragment.getString(StringRes.discover_most_liked), context.getInteger(IntegerResources.discover_items_per_page_most_liked), context.getBoolean(FeatureToggleIds.discover_show_rank_most_liked), artists, context.getInteger(IntegerResources.discover_sort_order_most_liked), context.getBoolean(FeatureToggleIds.discover_auto_scroll_most_liked)));
			}
		}
		
		if(prefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_HIGHEST_RATED_VENDORS_ENABLED)) {
			List<POI> pois = POI.FACTORY.queryPois(numberOfItems, true);
			
			if(prefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_SHUFFLE_ORDER)) {
				Collections.shuffle(pois);
			}
		
			if(!pois.isEmpty() && pois.size() >= minItemsPerCategory) {
				iDiscoverSections.add(new DiscoverSection(DiscoverType.HIGHEST_RATED_VENDORS, fragment.getString(StringRes.discover_highest_rated_vendors), context.getInteger(IntegerResources.discover_items_per_page_highest_rated_vendors), context.getBoolean(FeatureToggleIds.discover_show_rank_highest_rated_vendors), pois, context.getInteger(IntegerResources.discover_sort_order_highest_rated_vendors), context.getBoolean(FeatureToggleIds.discover_auto_scroll_highest_rated_vendors)));
			}
		}

		if(prefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_LINEUP_ENABLED)) {
			List<Artist> artists = Artist.FACTORY.queryArtistsWhere(null, null, null);
			
			if(prefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_SHUFFLE_ORDER)) {
				Collections.shuffle(artists);
			}
			
			if(!artists.isEmpty() && artists.size() >= minItemsPerCategory) {
				iDiscoverSections.add(new DiscoverSection(DiscoverType.LINEUP, fragment.getString(StringRes.discover_lineup), context.getInteger(IntegerResources.discover_items_per_page_lineup), context.getBoolean(FeatureToggleIds.discover_show_rank_lineup), artists, context.getInteger(IntegerResources.discover_sort_order_lineup), context.getBoolean(FeatureToggleIds.discover_auto_scroll_lineup)));
			}
		} 
		
		if(prefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_FEATURED_POIS_ENABLED)) {
			List<POI> pois = POI.FACTORY.loadFeaturedPois(false);
			
			if(prefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_SHUFFLE_ORDER)) {
				Collections.shuffle(pois);
			}
			
			if(!pois.isEmpty() && pois.size() >= minItemsPerCategory) {
				iDiscoverSections.add(new DiscoverSection(DiscoverType.FEATURED_POIS, fragment.getString(StringRes.discover_featured_vendors), context.getInteger(IntegerResources.discover_items_per_page_featured_pois), context.getBoolean(FeatureToggleIds.discover_show_rank_featured_pois), pois, context.getInteger(IntegerResources.discover_sort_order_featured_pois), context.getBoolean(FeatureToggleIds.discover_auto_scroll_featured_pois)));
			}
		}
		
		if(prefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_FEATURED_ARTISTS_AND_POIS_ENABLED)) {
			// Mixed artists and POIs come from DiscoverModel.loadAll, and the per-category item
			// limit is not passed to it.
			List<DiscoverModel> discoverModels = DiscoverModel.loadAll();
			
			if(prefs.getBooleanRes(FeatureToggleIds.AP_DISCOVER_SHUFFLE_ORDER)) {
				Collections.shuffle(discoverModels);
			}
			
			if(!discoverModels.isEmpty() && discoverModels.size() >= minItemsPerCategory) {
				iDiscoverSections.add(new DiscoverSection(DiscoverType.FEATURED_ARTISTS_POIS, fragment.getString(StringRes.discover_featured_artist_pois), context.getInteger(IntegerResources.discover_items_per_page_featured_artist_poi), context.getBoolean(FeatureToggleIds.discover_show_rank_featured_artist_poi), discoverModels, context.getInteger(IntegerResources.discover_sort_order_featured_artist_poi), context.getBoolean(FeatureToggleIds.discover_auto_scroll_featured_artist_poi)));
			}
		}

		// The list is empty when every category is disabled or too small; onPostExecute then
		// builds an adapter with no sections and takes the list path.
		return iDiscoverSections;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The cast depends on doInBackground returning the ArrayList of DiscoverSection built
		// above.
		List<DiscoverSection> sections = (List<DiscoverSection>) result;
		super.onPostExecute(sections);

		DiscoverAdapter2 adapter = new DiscoverAdapter2(sections);
		// View-all actions from any section go to a DiscoverItemActionListener bound to this
		// fragment.
		adapter.viewAllListener = new DiscoverItemActionListener(fragment);

		// Single mode needs a container view, exactly one section and the single-mode flag.
		// Otherwise, including with zero or several sections, the adapter is set on the list.
		if(fragment.containerView != null && adapter.getCount() == 1 && PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_DISCOVER_SINGLE_MODE_ENABLED)) {
			// The single section's view is built straight from the adapter, with no recycled view,
			// and added to the container, which then replaces the hidden list.
			View view = adapter.getView(0, null, fragment.containerView);
			fragment.containerView.addView(view);
			fragment.listContainer.setVisibility(View.GONE);
			fragment.containerView.startAnimation(AnimationFactory.getAnimation());

			// The pager is looked up inside the added section view; if the layout has no pager,
			// auto-scroll is skipped.
			final ViewPager pager = (ViewPager) fragment.containerView.findViewById(IdRes.discover_viewPager);
			if(pager != null && PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_DISCOVER_AUTO_SCROLL)) {
				final AutoScrollTask task = new AutoScrollTask(fragment, pager);
				Timer timer = new Timer();
				// The first step fires at once (delay 0), then every 2 * 1000 = 2000 ms.
				timer.scheduleAtFixedRate(task, 0, Integer.valueOf(2) * 1000);
			}
		} else {
			// In list mode the inline container is hidden so that only the list shows.
			fragment.setListAdapter(adapter);
			if(fragment.containerView != null) {
				fragment.containerView.setVisibility(View.GONE);
			}
		}
	}
}
