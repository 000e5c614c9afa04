/*
 * Shows the artist lineup as a sectioned list with an optional sponsor banner header, a search
 * view and an optional filter spinner. Each onResume hands the fragment to ModelManager as its
 * ObjectStore. acquire rebuilds filterStates, keeps artists passing matchesFilters and sorts them.
 * replace reuses a cached LineupData only while its recorded states equal fresh ones. release
 * creates or updates the adapter, restores any saved scroll position and wires search.
 * filterStates is static, so every lineup instance reads and writes one map. Scroll positions are
 * saved per storage key on pause and cleared on destroy.
 */
package com.bridania.master.lineup.lineup;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.IntegerResources;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.lineup.artist.ArtistHeaderItem;
import com.bridania.master.lineup.sponsor.SponsorRotation;
import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.Sponsor;
import com.bridania.master.adapter.SectionedAdapter;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.view.SpinnerStyler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of Artists.
 * 
 *          This fragment holds the functionality
 *          for the {@link LineupActivity}. It handles list building, filtering,
 *          view creation, and search by name.
 */
public class LineupFragment extends BaseListFragment implements ObjectStore {
    /**
     * Also serves as the default storage key for scroll position and loading.
     */
    static final String LOG_TAG = LineupFragment.class.getSimpleName();

    // Enabled state per event type id, shared by all lineups.
    protected static Map<Long, Boolean> filterStates = new HashMap<>();

    /**
     * When null, onActivityCreated starts the loader; the filter spinner is only built when it is
     * non-null.
     */
    protected EventTypeList filterType;
    /**
     * Read from the arguments in onCreate; buildFilterStates turns it into the map of enabled
     * types.
     */
    protected long filterId;
    protected boolean hideFilterSpinner;
    /**
     * Holds the last LineupData built by acquire.
     */
    protected LineupData lineupResult;
	protected LineupListAdapter adapter;

	private LineupMarker host;
	private ImageView sponsorBanner;
	private ProgressBar progressBar;
	SearchView searchView;
    private Sponsor sponsorState;
    View sponsorHeader;
	/**
	 * Created once and reused on later onActivityCreated calls.
	 */
	private LineupLoader loader;

    @Override
    public void onAttach(Activity activity) {
		super.onAttach(activity);

		host = getHostActivity(LineupMarker.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		// -3 selects all event types.
		filterId = ArgumentUtils.getArgument("lineup_filter_id", -3L, args);

		final boolean isFilterAll = filterId == -3L;

        // The options menu is only requested for the all-types lineup, so a lineup pinned to one
        // type never shows the spinner.
        setHasOptionsMenu(isFilterAll);

		hideFilterSpinner = ArgumentUtils.getArgument("hide_filter_spinner", false, args);

	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		return inflater.inflate(LayoutRes.lineup_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

		progressBar = (ProgressBar) view.findViewById(IdRes.lineup_bar);
        searchView = (SearchView) view.findViewById(IdRes.search_view);

        // On Lollipop and later the list uses nested scrolling; older versions instead get a
        // LineupBottomMarginListener on the search view's layout pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final ListView listView = getListView();
            listView.setNestedScrollingEnabled(true);
        } else {
            searchView.getViewTreeObserver().addOnGlobalLayoutListener(new LineupBottomMarginListener(this, view));
        }
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Load the sponsor banner:
        refreshSponsorBanner();

        if(filterType == null) {
            // load when not using a specific filterType
            if (loader == null) {
                loader = createLoader();
            }
            final LineupLoader storedLoader = loader;
            final ModelManager manager = ModelManager.getInstance();
            // The loader is loaded under "EventTypes" plus its filter name, separate from the
            // storage-key load in onResume.
            final String fullName = "EventTypes" + storedLoader.filterName;
            manager.load(fullName, storedLoader);
        }
    }

    /**
     * Creates a loader to be used to asynchronously load lineup items.
     * @return A loader to be used to asynchronously load lineup items.
     */
    protected LineupLoader createLoader() {
        return new LineupLoader(this);
    }

    // region Sponsors
    // Adds the sponsor banner as a list header; the adapter is detached while the header is added.
    void refreshSponsorBanner() {
		// ListView before KitKat refuses addHeaderView once an adapter is set, which is why the
		// adapter is detached and then put back.
		if(SponsorRotation.hasSponsors() && PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SPONSORS_ENABLED)) {
            ListAdapter adapter = null;

            if (getListAdapter() != null) {
                adapter = getListAdapter();
                setListAdapter(null);
            }
            sponsorHeader = LayoutInflater.from(getActivity()).inflate(LayoutRes.sponsor_banner, null);
            SponsorRotation.showNextSponsor((ImageView) sponsorHeader.findViewById(IdRes.sponsor_banner), LineupFragment.this.getActivity());
            // The header carries no data and is not selectable, so it is not treated as an artist
            // row.
            getListView().addHeaderView(sponsorHeader, null, false);

            if (adapter != null) {
                setListAdapter(adapter);
            }
		}
	}
    // endregion

	@Override
    public void onPause() {
        if (adapter != null) {
            adapter.refresh();
		}
		super.onPause();

		// The position counts header views such as the sponsor banner.
		int firstVisibleItem = getListView().getFirstVisiblePosition();
		PreferencesRegistry.getUserPrefs().saveScrollPosition(firstVisibleItem, getStorageKey());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Clearing the position here means a new instance starts at the top, since refreshIfStale
		// then finds no stored position.
		PreferencesRegistry
		.getUserPrefs()
		.clearScrollPosition(getStorageKey());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

        // Only offer the filter spinner when there is more than one event type to choose from.
        if (filterType != null && ModelQueries.getEventTypeIds(DatabaseProvider.getAppDatabase()).size() > 1 && !hideFilterSpinner && !PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_HIDE_LINEUP_FILTER)) {
			inflater.inflate(MenuResources.spinner_menu, menu);

			final MenuItem item = menu.findItem(IdRes.menu_spinner);
            final Spinner filterSpinner = (Spinner) MenuItemCompat.getActionView(item);
            SpinnerStyler.style(filterSpinner, getResources());

            // The spinner's adapter starts on the current filterId and reports changes to a
            // LineupFilterListener bound to this fragment.
            FilterAdapter adapter = new FilterAdapter(getActivity(), filterType, filterId);
            if (filterSpinner != null) {
                filterSpinner.setAdapter(adapter);
			}

            adapter.filterListener = new LineupFilterListener(this);
		}
	}


	/**
	 * Gets the storage key. this can be different lineups.
	 * @return The storage key.
	 */
	protected String getStorageKey() {
		// Subclasses override this so each filter keeps its own scroll position and load name.
		return LOG_TAG;
	}

	/**
	 * Posts a restore of the list position when the preferences hold one for the storage key.
	 * @return Whether a restore was posted.
	 */
	public final boolean refreshIfStale() {
		// Refresh list view position if stale:
		if(PreferencesRegistry.getUserPrefs().hasScrollPosition(getStorageKey())) {
			// Posting defers the restore until the current main-thread work, such as the adapter
			// update in release, has finished.
			new Handler()
			.post(new RestoreListPositionRunnable(this));
			return true;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Counts a significant event for the app rating prompt.
		String ratingTag = org.apprating.prompt.SignificantEventPromptManager.TAG;
		new StringBuilder("Significant Event occured from class: ").append(getClass().getSimpleName());
		org.apprating.prompt.SignificantEventPromptManager.addSignificantEvent(getActivity(), PreferencesRegistry.getCorePrefs().getIntegerRes(IntegerResources.GP_APP_RATING_VIEW_LINEUP_EVENT_WEIGHT));

		// Rotates the banner on each resume, but only when the header was added and its image is
		// found.
		if(SponsorRotation.hasSponsors() && PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SPONSORS_ENABLED)) {
			sponsorBanner = (ImageView) getView().findViewById(IdRes.sponsor_banner);
			if(sponsorBanner != null) {
				sponsorState = SponsorRotation.showNextSponsor(sponsorBanner, getActivity());
			}
		}

		final ModelManager manager = ModelManager.getInstance();
		final String fullName = getStorageKey();
		// Every resume triggers a load under this key, with this fragment as the ObjectStore whose
		// acquire, replace and release follow below.
		manager.load(fullName, this);
        if (searchView != null) {
			// Resets any search text without submitting it.
			searchView.setQuery("", false);
        }
	}


	// region ListView Methods:
    @Override
    public final void onListItemClick(ListView l, View v, int position, final long id) {
        // -1 is the id ListView's header wrapper reports for header rows such as the sponsor
        // banner, so those rows never open artist details.
        if (id != -1) {
            startActivity(ArtistDetailActivity.createIntent(getActivity(), id));
        }
    }
	// endregion


	// region ObjectStore Methods:
	@Override
    public CacheableModel acquire() {
		LineupData result = new LineupData();
		Database database = DatabaseProvider.getAppDatabase();
        ModelManager manager = ModelManager.getInstance();

		// This must run before matchesFilters, which reads the static map; the new map also
		// replaces the states every other lineup instance sees.
		filterStates = buildFilterStates();

		List<Long> artist_ids = ModelQueries.getArtistIds(database);

		for(long artist_id : artist_ids) {
			try {
                // An artist that fails to load is printed and left out rather than ending the
                // build.
                Artist artist = (Artist) manager.getModel(ModelType.ARTIST, artist_id, true);
				if(matchesFilters(artist)) {
					result.artists.add(artist);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The states this result was built with are stored on it, so replace can detect when they
		// change.
		result.likeStates.putAll(filterStates);
		sortArtists(result.artists);
        this.lineupResult = result;
        return result;
	}

	public final void sortArtists(List<Artist> artistList) {
		Collections.sort(artistList, new ArtistNameComparator(this));
	}

	public Map<Long, Boolean> buildFilterStates() {
		List<Long> eventTypeIds = ModelQueries.getEventTypeIds(DatabaseProvider.getAppDatabase());
		Map<Long, Boolean> states = new HashMap<>();
		for(long eventTypeId : eventTypeIds) {
			// Example: types [1, 2] with filterId 2 give {1: false, 2: true}; with -3, each state
			// comes from the network preferences' selection.
			if(filterId == -3L) {
				states.put(eventTypeId, PreferencesRegistry.getNetworkPrefs().isFilterSelected(eventTypeId));
            } else {
				states.put(eventTypeId, filterId == eventTypeId);
			}
		}
		return states;
	}

	@Override
    public CacheableModel replace(CacheableModel cached) {
        LineupData data = (LineupData) cached;
        // A cached result is rebuilt when it is missing, incomplete or built under other states.
        // Example: stored {1: true, 2: false} while the preferences now select both types gives
        // {1: true, 2: true}, which differs, so acquire runs again. A subclass's buildFilterStates
        // decides the comparison.
        if(data == null || data.artists == null || data.likeStates == null || 
                !data.likeStates.equals(buildFilterStates())) {
			data = (LineupData) acquire();
        }
        return data;
	}

	protected static boolean matchesFilters(Artist artist) {
		boolean noneEnabled = true;
		// An empty map also counts as none enabled.
		for (Boolean stateEnabled : filterStates.values()) {
			if (stateEnabled) {
				noneEnabled = false;
				break;
			}
		}

		// No event type enabled, so every artist matches
		if (noneEnabled) {
			return true;
		}

		// An artist with no events fails whenever some type is enabled.
		List<Long> eventPerformedId = ModelQueries.getEventIdsForArtist(DatabaseProvider.getAppDatabase(), artist.getItemId());
		if (!eventPerformedId.isEmpty()) {
            new StringBuilder().append(artist.getTitle()).append(" has ").append(eventPerformedId.size()).append(" events");

            for (final long id : eventPerformedId) {
                final Event event;
                try {
                    event = (Event) ModelManager.getInstance().getModel(ModelType.EVENT, id, true);
                } catch (Exception e) {
                    // An event that fails to load is skipped and not counted against the artist.
                    e.printStackTrace();
                    continue;
                }

                final long eventTypeId = event.getVenueId();
                // The null check matters because a type may have no entry, as in
                // IncludeLineupFragment's reduced map; unboxing null would throw.
                if (filterStates.get(eventTypeId) != null &&
                        filterStates.get(eventTypeId)) {
                    return true;
                }
            }
        } else {
            return false;
        }

		return false;
	}

	@Override
    public void release(CacheableModel action) {
        // A detached fragment has no activity to build an adapter with, so the result is dropped.
        if (getActivity() == null) {
            return;
        }
        LineupData result = (LineupData) action;
		if(action == null) {
			return;
		}

        // The first release builds and wraps the adapter; later ones only swap the artist list
        // into it, keeping the list's adapter and headers in place.
        if (adapter == null && result.artists != null) {
			adapter = new LineupListAdapter(getActivity(), result.artists);
			adapter.reset();

            final SectionedAdapter<Artist> adapterWrapper = createAdapterWrapper(adapter);

            setListAdapter(adapterWrapper);
        } else if (result.artists != null) {
            adapter.artists = result.artists;
        }

        // Refresh the adapter.
        adapter.notifyDataSetChanged();

		// Restores the position saved in onPause, if any.
		refreshIfStale();		

		searchView.setOnClickListener(new SearchExpandListener(this));
		// The query listener receives this result, so it is replaced on each release to search the
		// newest data.
		searchView.setOnQueryTextListener(new SearchQueryListener(this, result));
	}

    /**
     * Creates a wrapper for a section-based adapter.
     * @param adapter The Artist list adapter that will be wrapped.
     * @return A wrapper for a section-based adapter.
     */
    public SectionedAdapter<Artist> createAdapterWrapper(final LineupListAdapter adapter) {
        // The header list is a raw List holding one ArtistHeaderItem, which SectionedAdapter
        // receives alongside the artist adapter.
        List headerItems = new ArrayList<>();
        headerItems.add(new ArtistHeaderItem(getActivity()));
        final SectionedAdapter<Artist> adapterWrapper = new SectionedAdapter<>(adapter, headerItems);
        return adapterWrapper;
    }
	// endregion
}
