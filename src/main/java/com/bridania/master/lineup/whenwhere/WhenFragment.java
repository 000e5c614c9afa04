/*
 * Shows lineup events in a sectioned list with day and time separators, limited to the filter id
 * given as lineup_filter_id, where -3 means no filter. ModelManager calls acquire() to query event
 * ids for all days or just the selected day, then release() to build the adapter, record each
 * day's header row and hook the search view to filter the loaded events. When day headers exist
 * the menu carries a day spinner. Picking a day either reloads only that day (showSelectedDay) or
 * scrolls to its header, and the choice is stored in user preferences so onResume can restore it.
 */
package com.bridania.master.lineup.whenwhere;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.MenuResources;
import com.bridania.master.adapter.SectionedAdapter;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.event.EventDaySeparatorAdapter;
import com.bridania.master.lineup.event.EventListAdapter;
import com.bridania.master.lineup.event.LineupEvents;
import com.bridania.master.lineup.event.TimeSeparatorAdapter;
import com.bridania.master.model.Event;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.ScheduleDay;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.TimeUtils;
import com.bridania.master.view.SpinnerStyler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WhenFragment extends BaseWhenWhereFragment {

	static final String TAG11 = WhenFragment.class.getSimpleName();
	protected SectionedAdapter<Event> adapter;
	protected List<ScheduleDay> scheduleDays;
	protected long filterId;
	protected ScheduleDayAdapter dayAdapter;
	Spinner whenSpinner;
	boolean pendingSelection;
	private Parcelable savedSpinnerState;
	protected boolean hasDayHeaders = false;
	protected boolean showSelectedDay = PreferencesRegistry.getUserPrefs().isShowSelectedDayEvents();
	protected List<Integer> headerPositions = new ArrayList<Integer>();
	boolean showToday = PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_TIMES_SHOW_TODAY);
	AdapterView.OnItemSelectedListener spinnerListener;
	long lastUpdate;
	
	/**
	 * Returns a new When Fragment with the passed in arguments
	 * @param venueId the venue id to filter
	 */
	public static WhenFragment newInstance(long venueId) {
		// Fragments made here always hide the grid button; without arguments onViewCreated falls
		// back to filter -3.
		WhenFragment fragment = new WhenFragment();
		Bundle args = new Bundle();
		args.putLong("lineup_filter_id", venueId);
		args.putBoolean("hide_grid_btn", true);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}
	
    public final boolean hasSpinner() {
    	return whenSpinner != null;
    }
    
	@Override
	public void onViewCreated(View parentView, Bundle savedInstanceState) {
		Bundle args = getArguments();
		// filterId and scheduleDays must be set before super.onViewCreated, which registers under
		// getKey() (reading filterId) and may lead to acquire() (reading scheduleDays).
		filterId = ArgumentUtils.get("lineup_filter_id", -3L, args);
		scheduleDays = filterId == -3L ? ScheduleDay.getDaysWithEvents() : ScheduleDay.getDaysForEventType(filterId);

		super.onViewCreated(parentView, savedInstanceState);
		
		getListView().setOnScrollListener(new SectionScrollListener(this));
		

	}

	@Override
	public void onResume() {
		super.onResume();
    	if (whenSpinner != null) {
	    	final int positionToSelect = PreferencesRegistry.getUserPrefs().getSpinnerPosition();
	    	// setSelection runs only when the stored position differs from the current one.
	    	if (positionToSelect != whenSpinner.getSelectedItemPosition()) {
				whenSpinner.setSelection(positionToSelect);
	    	}
			PreferencesRegistry.getUserPrefs().clearPendingSelection();
    	}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// The spinner is built only once updateAdapter has found day headers; otherwise no when
		// menu is inflated and whenSpinner is not assigned here.
		if (hasDayHeaders) {
			inflater.inflate(MenuResources.when_menu, menu);
			MenuItem spinnerMenuItem = null;
			
			try { 
				spinnerMenuItem = menu.findItem(IdRes.when_spinner);
			} catch (NoSuchFieldError e) {
				e.printStackTrace();
				return;
			}
			
			whenSpinner = (Spinner)MenuItemCompat.getActionView(spinnerMenuItem);
			SpinnerStyler.style(whenSpinner, getResources());
			
			
			dayAdapter = new ScheduleDayAdapter(getActivity(), scheduleDays);
			whenSpinner.setAdapter(dayAdapter);
			// The listener is created once and reused across menu rebuilds; this method never sets
			// it on the spinner.
			if (spinnerListener == null) {
				spinnerListener = new SpinnerItemSelectedListener(this);
			}
			
			// Restores the state onDestroyOptionsMenu saved from the previous spinner into the new
			// one.
			if (savedSpinnerState != null) {
				whenSpinner.onRestoreInstanceState(savedSpinnerState);
			}
			
			// Posting defers the rest of the selection setup to a RestoreSelectionRunnable that
			// runs after this menu pass.
			whenSpinner.post(new RestoreSelectionRunnable(this));
		}
	}
	
	public final void selectDay(int position) {
    	if (showSelectedDay) {
			// selectedPosition must be set before acquire(), which reads the selected day from
			// dayAdapter.
			dayAdapter.selectedPosition = position;
			updateAdapter(acquire());
		} else if (position < headerPositions.size()) {
			getListView().setSelection(headerPositions.get(position));
			Log.d(TAG, "Setting list position to " + headerPositions.get(position));
		}
    	PreferencesRegistry.getUserPrefs().setSpinnerPosition(position);
	}

	public final void selectDayAndNotify(int day, boolean shouldNotify) {
		if (!shouldNotify) {
			// With notification off the listener is detached, so setSelection does not reach
			// selectDay; ReattachListenerRunnable is posted to restore it after the selection
			// change.
			whenSpinner.setOnItemSelectedListener(null); 
		}
    	whenSpinner.setSelection(day);
		if (!shouldNotify) {
			whenSpinner.post(new ReattachListenerRunnable(this));
		}
		// The selected position and stored preference are updated here directly, since the
		// listener may not run.
		dayAdapter.selectedPosition = day;
    	PreferencesRegistry.getUserPrefs().setSpinnerPosition(day);
	}

	/**
	 * Filters the list by the given query, hiding the sponsor banner while a query is entered.
	 */
	void filterEvents(String query, List events) {
		// A non-empty query removes the banner header and an empty one re-adds it; the header
		// count checks keep each step from repeating.
		if (sponsorBanner != null && getListView().getHeaderViewsCount() > 0 && !query.isEmpty()) {
			getListView().removeHeaderView(sponsorBanner);
		}
		if (sponsorBanner != null && getListView().getHeaderViewsCount() == 0 && query.isEmpty()) {
			addSponsorBanner();
		}
		// Filtering runs as a task and delivers its results to EventsFilterListener.
		new FilterEventsTask(new EventsFilterListener(this), query, events).execute(new Void[0]);
	}

	/**
	 * Clears showToday and always returns false.
	 */
	boolean clearShowToday() {
		showToday = false;
		return false;
	}

	/**
	 * Scrolls the list to the selected day's header. With showSelectedDay the list holds only that
	 * day and is left as it is.
	 */
	final void scrollToSelectedDay() {
		// The index must be within headerPositions, or nothing scrolls.
		if (!showSelectedDay && dayAdapter.selectedPosition < headerPositions.size()) {
			getListView().setSelection(headerPositions.get(dayAdapter.selectedPosition));
		}
	}

	void selectToday() {
		Calendar now = TimeUtils.getFestivalCalendar();
		// The festival calendar gives today's index among the spinner days, which is selected with
		// notification so the listener applies it.
		selectDayAndNotify(dayAdapter.findDayIndex(now), true);
	}

	@Override
	public void onDestroyOptionsMenu() {
		if (whenSpinner != null) {
			// The spinner goes away with the menu, so its state is kept for the next
			// onCreateOptionsMenu.
			savedSpinnerState = whenSpinner.onSaveInstanceState();
		}
		super.onDestroyOptionsMenu();
	}
	
	@Override
	public final String getKey() {
		// Each filter caches under its own key, e.g. filter 12 uses "When_12" and no filter uses
		// "When".
		return filterId == -3L ? "When" : "When_" + filterId;	
	}

	@Override
	public final CacheableModel acquire() {
		Database db = DatabaseProvider.getAppDatabase();
		LineupEvents events = new LineupEvents();
		
		long start = 0L, end = 0L;
		List<ScheduleDay> selectedDays = new ArrayList<ScheduleDay>();
		
		// Only with showSelectedDay is the query limited to one day: the spinner's selected day,
		// or the first schedule day before the spinner exists.
		if (showSelectedDay) {
			if (dayAdapter != null) {
				ScheduleDay selectedDay = dayAdapter.getSelectedDay(); 
				selectedDays.add(selectedDay);
				Log.d(TAG, "Days size = " + selectedDays.size());
				Log.d(TAG, "Selected schedule day = " + dayAdapter.getSelectedDay().title);
			} else if (scheduleDays.size() > 0) {
				selectedDays.add(scheduleDays.get(0));
			}
		}
		
		// Both branches build the same day range; they differ only in whether the query is
		// restricted to filterId.
		if (filterId != -3) {
			List<Long> eventIds;
			if (selectedDays.size() > 0) {
				// start comes from the first selected day and end from the last, which with one
				// selected day are that day's own bounds.
				start = selectedDays.get(0).startTime;
				end = selectedDays.get(selectedDays.size() - 1).endTime;
				eventIds = ModelQueries.getEventIdsForFilterBetween(db, start, end, filterId);
			} else {
				eventIds = ModelQueries.getEventIdsForFilter(db, filterId);
			}
			
			return LineupEvents.load(eventIds, db);
		} else { 
			List<Long> eventIds;
			if (selectedDays.size() > 0) {
				start = selectedDays.get(0).startTime;
				end = selectedDays.get(selectedDays.size() - 1).endTime;
				eventIds = ModelQueries.getEventIdsBetween(db, start, end);
			} else {
				eventIds = ModelQueries.getAllEventIds(db);
			}
			return LineupEvents.load(eventIds, db);
		}
	}
	
	@Override
	public final void release(CacheableModel cacheableModel) {
		try {
			if (getActivity() != null) {
				// On first delivery, or when the list has no adapter, a list without day headers
				// rebuilds the menu, and one with headers posts a RefreshRunnable when showToday
				// is set and the spinner exists.
				if (adapter == null || getListAdapter() == null) {
					updateAdapter(cacheableModel);
					if (!hasDayHeaders) {
						getActivity().supportInvalidateOptionsMenu();
					} else {
						if (showToday && hasSpinner()) {
							getListView().post(new RefreshRunnable(this));
						}
					}
				} else {
					updateAdapter(cacheableModel);
				}
				
				lastUpdate = System.currentTimeMillis();
				List<Event> allEvents = ((LineupEvents)cacheableModel).events;
				// The search listener is replaced on each delivery so queries filter the newest
				// full event list.
				searchView.setOnQueryTextListener(new QueryTextListener(this, allEvents));
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	
	final void updateAdapter(CacheableModel cacheableModel) {
		// A null model leaves the current adapter and header positions untouched.
		if (cacheableModel != null) {
			LineupEvents model = (LineupEvents) cacheableModel;
			EventListAdapter baseAdapter = new EventListAdapter(model);
			List separatorAdapters = new ArrayList();
			// SectionedAdapter adds the day and time separators as null items among the events,
			// which the header scan below relies on.
			separatorAdapters.add(new EventDaySeparatorAdapter(getActivity()));
			separatorAdapters.add(new TimeSeparatorAdapter(getActivity()));
			
			adapter = new SectionedAdapter<Event>(baseAdapter, separatorAdapters);
			
			int offset = 0;
			
			int startLine = 0;
			headerPositions.clear();
			
			// With a sponsor header, list row 0 is the banner: headerPositions starts with 0,
			// adapter rows map to list rows one later, and the scan starts at adapter row 2.
			if (getSponsorHeaderCount() > 0) {
				headerPositions.add(0);
				startLine = 2;
				offset = 1;
			}
			
			// Two consecutive separators mark the start of a new day
			for (int i = startLine; i < adapter.getCount(); i++) {
				// e.g. items [null, null, e1, null, e2, null, null, e3] give headers at 0 and 5,
				// or at 1 and 6 when the sponsor offset is 1.
				if (adapter.getItem(i) == null && adapter.getItem(i + 1) == null) {
					headerPositions.add(i + offset);
				}
			}
			
			boolean hadDayHeaders = hasDayHeaders;
			// With a sponsor header, headerPositions always holds 0, so hasDayHeaders is true
			// whenever the banner is counted.
			hasDayHeaders = headerPositions.isEmpty() ? false : true;
			// Rebuilds the menu so onCreateOptionsMenu sees the new hasDayHeaders. Only on a change:
			// a rebuilt menu has a new day spinner, whose first selection reloads the list here.
			if (hasDayHeaders != hadDayHeaders) {
				getActivity().supportInvalidateOptionsMenu();
			}
			
			// The adapter is set only after the header positions and menu state are updated.
			setListAdapter(adapter);
		}
	}
}
