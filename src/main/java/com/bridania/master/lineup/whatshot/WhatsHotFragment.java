/*
 * Shows one of three artist rankings, chosen by currentTab, with a sponsor banner header when
 * sponsors are enabled. showMostLiked or FilterSpinnerListener sets currentTab and calls
 * reloadData, which gives this fragment to ModelManager as the ObjectStore. acquire builds the
 * tab's data with filterId, replace rebuilds it the same way, and release puts the result into the
 * adapter and restores a saved scroll position. onPause saves the first visible position under
 * TAG; onDestroy clears it.
 */
package com.bridania.master.lineup.whatshot;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.bridania.master.ArrayResources;
import com.bridania.master.ColorRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.adapter.EntryValueSpinnerAdapter;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.lineup.sponsor.SponsorRotation;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.view.SpinnerStyler;

/**
 * Shows the most liked artists, the artists the user has liked, or the most scheduled artists.
 */
public class WhatsHotFragment extends BaseListFragment implements ObjectStore {

    /**
     * Key under which the scroll position is saved, read and cleared in user preferences.
     */
    static final String TAG = WhatsHotFragment.class.getSimpleName();

    private WhatsHotAdapter adapter;
    private long filterId;
    private int listMode;

    /**
     * nothingHereView is shown for most liked and most scheduled, and noLikesView for my likes;
     * each tab switch flips both.
     */
    View nothingHereView;
    View noLikesView;
    
    /**
     * Holds the selected tab as a WhatsHotViewMode constant; acquire throws IllegalStateException
     * for any other value.
     */
    int currentTab;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(LayoutRes.whats_hot_activity, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The banner header is added only when sponsors exist and AP_SPONSORS_ENABLED is on.
        // onListItemClick and onResume repeat this check, so the three places must stay in step.
        if (SponsorRotation.hasSponsors() && PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SPONSORS_ENABLED)) {
            ListAdapter existingAdapter = null;
            // The header has to be added while no adapter is set
            if (getListAdapter() != null) {
                existingAdapter = getListAdapter();
                setListAdapter(null);
            }

            getListView().addHeaderView(
                    LayoutInflater.from(getActivity()).inflate(LayoutRes.sponsor_banner, null),
                    null, false);

            if (existingAdapter != null) {
                setListAdapter(existingAdapter);
            }
        }

        filterId = ArgumentUtils.getLong("lineup_filter_id", Long.valueOf(-3L), getArguments()).longValue();

        nothingHereView = view.findViewById(IdRes.whats_hot_nothing_here);
        nothingHereView.setBackgroundResource(ColorRes.white);

        noLikesView = view.findViewById(IdRes.whats_hot_no_likes);
        noLikesView.setBackgroundResource(ColorRes.white);

        // showMostLiked uses both empty-state views, so it runs only after they are found. It
        // selects the first tab and starts the first load.
        showMostLiked();
        listMode = WhatsHotViewMode.MODE_SECOND;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuResources.spinner_menu, menu);

        MenuItem spinnerItem = menu.findItem(IdRes.menu_spinner);
        Spinner filterSpinner = (Spinner) MenuItemCompat.getActionView(spinnerItem);
        SpinnerStyler.apply(filterSpinner, getResources());
        String[] titles = getResources().getStringArray(ArrayResources.whats_hot_entries);
        TypedArray imgs = getResources().obtainTypedArray(ArrayResources.whats_hot_values);
        int[] imgIds = new int[imgs.length()];
        // Each values entry is turned into a resource id, or 0 where the entry has none. The
        // TypedArray is recycled once all ids are copied.
        for (int i = 0; i < imgIds.length; i++) {
            imgIds[i] = imgs.getResourceId(i, 0);
        }
        imgs.recycle();
        filterSpinner.setAdapter(new EntryValueSpinnerAdapter(titles, imgIds));
        filterSpinner.setOnItemSelectedListener(new FilterSpinnerListener(this));
    }

    @Override
    public final boolean shouldTrackScreen() {
        return false;
    }

    @Override
    public final void onListItemClick(final ListView l, final View v, final int position, final long id) {
        // A ListView header row reports id -1, so taps on the sponsor banner are ignored.
        if (id != -1) {
            final Intent i;
            // With the banner at list position 0, list position 1 is adapter item 0, so one is
            // subtracted.
            if (SponsorRotation.hasSponsors() && PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SPONSORS_ENABLED)) {
                i = adapter.getItemIntent(position - 1);
            } else {
                i = adapter.getItemIntent(position);
            }
            if (i != null) {
                startActivity(i);
            }
        }
    }

    /**
     * Shows the most liked tab.
     */
    public final void showMostLiked() {
        if (currentTab != WhatsHotViewMode.MODE_FIRST) {
            nothingHereView.setVisibility(View.VISIBLE);
            noLikesView.setVisibility(View.GONE);
            currentTab = WhatsHotViewMode.MODE_FIRST;
            reloadData();
            AnalyticsTracker.trackScreen(getActivity(), getResources().getString(StringRes.analytics_screen_most_liked));
        }
    }

    final void reloadData() {
        // acquire reads currentTab when it builds the data, so callers set the tab before calling
        // this.
        ModelManager.getInstance().load("NameDoesn'tMattter.WeAlwaysReload", this);
    }

    @Override
    public void onPause() {
        if (adapter != null) {
            adapter.sharedState.pause();
        }

        super.onPause();

        // The first visible position is saved under TAG, and release can scroll back to it after a
        // later load.
        final int firstPosition = getListView().getFirstVisiblePosition();
        PreferencesRegistry.getUserPrefs().saveScrollPosition(firstPosition, TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferencesRegistry.getUserPrefs().clearScrollPosition(TAG);
    }
    
    @Override
    public void onResume() {
        super.onResume();

        // With an adapter already set, a resume reloads the current tab and resumes the shared
        // state paused in onPause. Before the first release there is nothing to refresh.
        if (adapter != null) {
            reloadData();
            adapter.notifyDataSetChanged();
            adapter.sharedState.resume();
        }

        if (SponsorRotation.hasSponsors() && PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SPONSORS_ENABLED)) {
            // Each resume shows the next sponsor in the banner header added in onViewCreated,
            // under the same condition.
            SponsorRotation.showNextSponsor((ImageView) getView().findViewById(IdRes.sponsor_banner), getActivity());
        }
    }
    
    @Override
    public final CacheableModel acquire() {
        final CacheableModel data;
        switch (currentTab) {
            case WhatsHotViewMode.MODE_FIRST:
                data = WhatsHotArtists.loadArtists(getActivity(), filterId);
                break;
            case WhatsHotViewMode.MODE_SECOND:
                data = WhatsHotArtistData.load(getActivity(), filterId);
                break;
            case WhatsHotViewMode.MODES:
                data = WhatsHotEventData.load(getActivity(), filterId);
                break;
            default:
                throw new IllegalStateException("current tab must be one of the above");
        }
        return data;
    }

    @Override
    public final CacheableModel replace(final CacheableModel data) {
        // The cached data is ignored: replace rebuilds the current tab from the database through
        // acquire.
        return acquire();
    }

    @Override
    public final void release(final CacheableModel data) {
        // Once the fragment is detached, getActivity is null and the delivered data is dropped.
        if (getActivity() != null) {
            // The first delivery creates and sets the adapter; later deliveries swap its source
            // and notify the list.
            if (adapter == null) {
                adapter = new WhatsHotAdapter((WhatsHotData) data);
                setListAdapter(adapter);
            } else {
                adapter.source = (WhatsHotData) data;
                adapter.notifyDataSetChanged();
            }

            // The saved position is applied only when isInLayout is true and a position exists
            // under TAG; that item is scrolled to the top edge with offset 0.
            if (isInLayout() && PreferencesRegistry.getUserPrefs().hasScrollPosition(TAG)) {
                final int position = PreferencesRegistry.getUserPrefs().getScrollPosition(TAG);
                getListView().setSelectionFromTop(position, 0);
            }
        }
    }
}
