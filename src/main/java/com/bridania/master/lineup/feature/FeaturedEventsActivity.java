/*
 * Lists featured events and opens an artist's details when one is tapped. Each onResume hands this
 * activity to ModelManager under "FeaturedEvents" as its ObjectStore. acquire turns every
 * FeaturedEvent into its event id and builds a LineupEvents without filtering expired events,
 * replace keeps any cached value, and release binds a fresh EventListAdapter and a
 * FeaturedEventClickListener to the list view. The list view is looked up in onCreate, so release
 * depends on onCreate having run first.
 */
package com.bridania.master.lineup.feature;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.event.EventListAdapter;
import com.bridania.master.lineup.event.LineupEvents;
import com.bridania.master.model.Event;
import com.bridania.master.model.FeaturedEvent;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of featured events.
 */
public class FeaturedEventsActivity extends BaseActivity implements ObjectStore {

	/**
	 * The adapter backing the list of events.
	 */
	private EventListAdapter adapter = null;

	/**
	 * Host of the events.
	 */
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.featured_events_activity);
		setDrawersLocked(false);
		listView = (ListView) findViewById(IdRes.featured_events_activity_list_view);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the list is rebuilt each time the activity returns to the
		// front.
		ModelManager.getInstance().load("FeaturedEvents", this);
	}

	/**
	 * Opens the ticket page.
	 * @param view The button that was clicked.
	 */
	@Override
	public void onClickTickets(View view) {
		Intent openTicketPage = WebActivity.createIntent(this, PreferencesRegistry.getUserPrefs().getTicketUrl(), getString(StringRes.tickets_title));
		startActivity(openTicketPage);
	}


	@Override
	public final CacheableModel acquire() {
		List<FeaturedEvent> featuredEvents = FeaturedEvent.loadAll();
		List<Long> referenceIds = new ArrayList<>();
		for (FeaturedEvent featuredEvent : featuredEvents) {
			new StringBuilder("sort order").append(featuredEvent.sortOrder);
			try {
				Event event = (Event) ModelManager.getInstance().getModel(ModelType.EVENT, featuredEvent.eventId, true);
				event.getDayKey();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The id is added even if loading its Event failed above, so every featured event id
			// reaches LineupEvents.load in the order loadAll returned them.
			referenceIds.add(featuredEvent.eventId);
		}
		// Passing false keeps expired events in the featured list.
		return LineupEvents.load(referenceIds, DatabaseProvider.getAppDatabase(), false);
	}

	@Override
	public final CacheableModel replace(CacheableModel cached) {
		// The cached value is handed back unchanged, so a cached result is never rebuilt here.
		return cached;
	}

	@Override
	public final void release(CacheableModel model) {
		LineupEvents lineupEvents = (LineupEvents) model;

		// Refresh Adapter:
		if (adapter != null) {
			// The previous adapter is refreshed before a new one built from this result replaces
			// it.
			adapter.refresh();
		}

		// Refresh View:
		adapter = new EventListAdapter(lineupEvents, (byte) 0);
		adapter.notifyDataSetChanged();

		listView.setOnItemClickListener(new FeaturedEventClickListener(this));
		listView.setAdapter(adapter);
	}
}
