/*
 * Base list fragment for lineup screens. On view creation it registers with ModelManager under the
 * subclass's getKey(), adds a sponsor header when sponsors exist and the sponsor toggle is on, and
 * wires the search view. ModelManager delivers data through the ObjectStore methods, and replace
 * here falls back to acquire() when no cached model is given. The options menu offers a grid
 * button only when hide_grid_btn is false and grid view is enabled, and onResume rotates the
 * banner to the next sponsor.
 */
package com.bridania.master.lineup.whenwhere;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.lineup.sponsor.SponsorRotation;
import com.bridania.master.callbacks.LineupActionListener;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ArgumentUtils;

/**
 * Base for lineup list fragments. Registers under getKey() with ModelManager, which supplies data
 * through acquire, release and replace.
 */
public abstract class BaseWhenWhereFragment extends BaseListFragment implements ObjectStore {

	
    public static final String TAG = BaseWhenWhereFragment.class.getSimpleName();
    
    private LineupActionListener helper;
    SearchView searchView;
    View sponsorBanner;
    
    private boolean hideGridButton;

	@Override
	public void onAttach(Activity string) {
		super.onAttach(string);
		// helper is the host activity as a LineupActionListener and is what the grid menu item
		// calls.
		helper = getHostActivity(LineupActionListener.class);
		// Read at attach, so onCreateOptionsMenu already knows whether to hide the grid button; a
		// missing argument means false.
		hideGridButton = ArgumentUtils.get("hide_grid_btn", false, getArguments());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes.lineup_activity, container, false);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onViewCreated(final View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Registration uses getKey(), so subclasses must set the state getKey() reads before
		// calling super, as WhenFragment does with filterId.
		ModelManager.getInstance().load(getKey(), this);
		
		// addSponsorBanner copes with an adapter already being set by detaching it around the
		// header insertion.
		addSponsorBanner();
		
		searchView = (SearchView) view.findViewById(IdRes.search_view);
		
		// From Lollipop the list takes part in nested scrolling; on older versions a
		// BottomMarginLayoutListener on the search view's tree is registered instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getListView().setNestedScrollingEnabled(true);
		} else {
			searchView.getViewTreeObserver().addOnGlobalLayoutListener(new BottomMarginLayoutListener(this, view));
		}
		
		searchView.setOnClickListener(new SearchExpandClickListener(this));
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		if (!hideGridButton) {
			if (PreferencesRegistry.getUserPrefs().isGridViewEnabled()) {
				inflater.inflate(MenuResources.shared_gridview_menu, menu);
			}
		}
		
	}

	@Override
	public void onDestroyOptionsMenu() {
		super.onDestroyOptionsMenu();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == IdRes.menu_gridview) {
			helper.openGridView(20);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Uses the same sponsor and toggle test as addSponsorBanner; the banner is shown only if
		// the view lookup finds it.
		if (SponsorRotation.hasSponsors() && PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SPONSORS_ENABLED)) {
			ImageView bannerImageView = (ImageView) getView().findViewById(IdRes.sponsor_banner);
			if (bannerImageView != null) {
				bannerImageView.setVisibility(View.VISIBLE);
				SponsorRotation.showNextSponsor((ImageView) getView().findViewById(IdRes.sponsor_banner), getActivity());
			}
		}
	}	
	
	public abstract String getKey();

	@Override
	public final CacheableModel replace(CacheableModel cacheableModel) {
		// A null cached model makes the fragment build a fresh one with its own acquire();
		// otherwise the given model is kept.
		return cacheableModel == null ? acquire() : cacheableModel;
	}
	
    public final void addSponsorBanner() {
    	if (SponsorRotation.hasSponsors() && PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SPONSORS_ENABLED)) {
    		// Header views can only be added while no adapter is set
    		ListAdapter oldListAdapter = null;
    		if (getListAdapter() != null) {
    			oldListAdapter = getListAdapter();
    			// The adapter is removed so addHeaderView can run, and the same adapter is set
    			// back afterwards.
    			setListAdapter((ListAdapter)null);
    		}
    		
    		sponsorBanner = LayoutInflater.from(getActivity()).inflate(LayoutRes.sponsor_banner, null);
    		SponsorRotation.showNextSponsor((ImageView) sponsorBanner.findViewById(IdRes.sponsor_banner), getActivity());
			// The header is added with no data object and as not selectable.
			getListView().addHeaderView(sponsorBanner, null, false);
			
    		if (oldListAdapter != null) {
    			setListAdapter(oldListAdapter);
    		}
    	}
    }
    
    public static int getSponsorHeaderCount() {
    	// Returns 1 when the banner condition holds and 0 otherwise; WhenFragment.updateAdapter
    	// uses it to shift list positions. It re-tests the condition instead of checking whether a
    	// header was actually added.
    	return SponsorRotation.hasSponsors() && PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SPONSORS_ENABLED) ? 1 : 0; 
    }
    
}
