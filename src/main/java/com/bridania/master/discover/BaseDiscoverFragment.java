/*
 * Shows one discover category as a grid: when its view is created it reads a category code from
 * the fragment arguments and starts a DiscoverItemsLoader, handing this fragment over as both
 * owner and callback. populateResults builds the adapter, header and grid spans from a list of
 * DiscoverItem results and hides the progress spinner. The host activity is looked up in onAttach
 * and must implement both DiscoverMarker and DiscoverCategoryListener.
 */
package com.bridania.master.discover;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.discover.adapter.DiscoverAdapter;
import com.bridania.master.radio.RadioPlayer;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ArgumentUtils;

import java.util.List;

public class BaseDiscoverFragment extends BaseFragment implements DiscoverItemsCallback {

    protected ProgressBar progressBar;
    DiscoverAdapter adapter;
    private String categoryCode;
    DiscoverMarker pageCallbacks;
    DiscoverCategoryListener sectionCallbacks;

    /*
    Mandatory constructor for instantiating the fragment.
     */
    public BaseDiscoverFragment() {}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        pageCallbacks = getHostActivity(DiscoverMarker.class);
        // The same host object is cast to DiscoverCategoryListener, so a host that implements only
        // DiscoverMarker fails here with a ClassCastException.
        sectionCallbacks = (DiscoverCategoryListener) getHostActivity(DiscoverMarker.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutRes.discover_base_layout, container, false);

        return view;
    }

    GridLayoutManager layoutManager;
    RecyclerView recyclerView;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(IdRes.discover_grid);
        // The layout manager receives this fragment, and the span-size lookup set in
        // populateResults does too, so both can read fragment state such as the adapter.
        layoutManager = new DiscoverGridLayoutManager(this, getActivity());
        progressBar = (ProgressBar) view.findViewById(IdRes.progress_spinner);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnScrollListener(new DiscoverScrollListener(this));

        //get the code of the category that the user wants
        //we'll use this to figure out what content to display
        categoryCode = ArgumentUtils.getString("category_code", null, getArguments());

        // The loader runs from every onViewCreated, so a recreated view loads its category again.
        new DiscoverItemsLoader(this, categoryCode, this).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private View sponsorView;
    final public  void populateResults(List<DiscoverItem> results) {
        // Results that arrive after the fragment has detached are dropped, because the inflater
        // below needs an Activity.
        if (getActivity() == null) {
            return;
        }

        // Inflated against the RecyclerView for its layout params but not attached; the adapter
        // receives it as its header.
        View sponsorHeader = LayoutInflater.from(getActivity()).inflate(LayoutRes.discover_header_view, recyclerView, false);

        if (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SHOW_SOUNDCLOUD_DISCOVER)) {
            RadioPlayer.cacheArtistAvailability(results);
        }

        //fade out if we don't know if yet if we'll show the sponsor or not
        try {
            sponsorView = sponsorHeader.findViewById(IdRes.discover_header_sponsor);

            if (sponsorView != null) {
                sponsorView.setAlpha(0);
            }
        } catch (Error err) {
            //headerless
        }

        // results must not be null because size() is called on it; with 6 results the flag is
        // true, with 5 it is false.
        adapter = new DiscoverAdapter(sponsorHeader, results, results.size() > 5, new RadioPlaybackListener(this));
        recyclerView.setAdapter(adapter);
        // The adapter's own item count decides, not results.size(); below six items the grid drops
        // to a single column.
        if(adapter.getItemCount() < 6){
            layoutManager.setSpanCount(1);
        }
        layoutManager.setSpanSizeLookup(new DiscoverSpanSizeLookup(this));

        progressBar.setVisibility(View.GONE);
    }

    @Override
    final public boolean hasMorePages() {
        return false;
    }
}
