/*
 * List screen of the events playing at the current festival-adjusted time. When its view is
 * created, the fragment hands itself to ModelManager.load under the key "NowPlaying" as the
 * ObjectStore. Its acquire method queries the database for the current events, loads them and
 * sorts them by start time. Its replace method always recomputes through acquire, so a cached
 * result is never returned as is. Its release method puts the result into a fresh
 * EventListAdapter. The options menu adds a grid-view entry that goes to the host's
 * LineupActionListener.
 */
package com.bridania.master.lineup.nowplaying;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.callbacks.LineupActionListener;
import com.bridania.master.lineup.event.EventListAdapter;
import com.bridania.master.lineup.event.LineupEvents;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.util.TimeUtils;

import java.util.Collections;
import java.util.List;

public class NowPlayingFragment extends BaseListFragment implements ObjectStore {
	private EventListAdapter eventAdapter;
	private LineupActionListener gridController;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);		
		// The host activity must provide LineupActionListener; the grid-view menu item calls it
		// later without a null check.
		gridController = getHostActivity(LineupActionListener.class);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(LayoutRes.when_where_fragment, container, false);
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ModelManager.getInstance().load("NowPlaying", this);
		setHasOptionsMenu(true);
	}
	
	/**
	 * Loads the events that are currently playing
	 */
	@Override
	public final CacheableModel acquire() {
		Database db = DatabaseProvider.getAppDatabase();
		// The same instant is passed as both bounds of getEventIdsBetween, so the query asks for
		// the events that include this moment.
		long now = TimeUtils.getFestivalAdjustedTime();
		
		//Get events that are currently playing
		List<Long> eventIds = ModelQueries.getEventIdsBetween(db,now, now);
		
		//Load the events
		LineupEvents events = LineupEvents.load(eventIds, db, true);
		
		//Sort the list of events by start date
		Collections.sort(events.events, new StartTimeComparator(this));
		
		return events;
	}
	
	@Override
	public final CacheableModel replace(CacheableModel model) {
		// The cached model is ignored, so the "now playing" set is rebuilt against the current
		// time whenever it is replaced.
		return acquire();
	}
	
	/**
	 * Shows the loaded events
	 */
	@Override
	public final void release(CacheableModel model) {
		LineupEvents events = (LineupEvents)model;

		// The previous adapter gets refresh() before it is replaced by a new adapter built from
		// the new events.
		if(this.eventAdapter != null) { eventAdapter.refresh(); }
		
		eventAdapter = new EventListAdapter(events);
		eventAdapter.reset();
		setListAdapter(eventAdapter);	
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
			super.onCreateOptionsMenu(menu, inflater);
			inflater.inflate(MenuResources.shared_gridview_menu, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if(item.getItemId() == IdRes.menu_gridview) { 
			// Opens the grid view through the host's LineupActionListener, passing -1.
			gridController.openGridView(-1);
		}
		else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
