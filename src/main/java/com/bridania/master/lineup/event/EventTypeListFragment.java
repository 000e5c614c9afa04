package com.bridania.master.lineup.event;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.Event;
import com.bridania.master.model.EventType;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.view.SpinnerStyler;

import java.util.ArrayList;
import java.util.List;

/**
 * Events listed event type by event type. The action bar spinner picks an event type and scrolls
 * the list to its section; scrolling the list moves the spinner along.
 */
public class EventTypeListFragment extends BaseListFragment implements ObjectStore {

    static final String TAG = EventTypeListFragment.class.getSimpleName();

    Spinner spinner;
    AdapterView.OnItemSelectedListener spinnerListener;
    EventTypeAdapter listAdapter;
    EventListAdapter eventAdapter;
    /** List position of the first event of each event type, in spinner order. */
    List<Integer> sectionPositions = new ArrayList<>();
    boolean scrollPending;
    boolean programmaticScroll;
    private long eventTypeId;
    private ArrayList<EventType> eventTypes;

    public static EventTypeListFragment newInstance(long eventTypeId) {
        EventTypeListFragment fragment = new EventTypeListFragment();
        Bundle args = new Bundle();
        args.putLong("event_type_id", eventTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        eventTypeId = getArguments().getLong("event_type_id", -1);
        // The requested type is scrolled to once the list has loaded.
        scrollPending = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.when_where_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setOnScrollListener(new EventTypeScrollListener(this));
        ModelManager.getInstance().load(TAG + eventTypeId, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (eventTypes == null) {
            return;
        }
        inflater.inflate(MenuResources.spinner_menu, menu);
        spinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(IdRes.menu_spinner));
        SpinnerStyler.style(spinner, getResources());
        listAdapter = new EventTypeAdapter(eventTypes);
        spinner.setAdapter(listAdapter);
        if (spinnerListener == null) {
            spinnerListener = new EventTypeSelectionListener(this);
        }
        spinner.post(new EventTypeSetupTask(this));
    }

    final boolean isListLoaded() {
        return eventAdapter != null && listAdapter != null;
    }

    /**
     * Remembers the picked event type; the list scrolls to it in updateList.
     */
    final void selectEventType(int position) {
        PreferencesRegistry.getUserPrefs().setSelectedEventTypePosition(position);
        scrollPending = true;
    }

    /**
     * Moves the spinner to a section. When notify is false the selection listener is detached for
     * this change and reattached in a posted task, so the list is not scrolled back.
     */
    final void setSpinnerPosition(int position, boolean notify) {
        if (!notify) {
            spinner.setOnItemSelectedListener(null);
        }
        spinner.setSelection(position);
        if (!notify) {
            spinner.post(new EventTypeListenerTask(this));
        }
        listAdapter.selectedPosition = position;
        PreferencesRegistry.getUserPrefs().setSelectedEventTypePosition(position);
    }

    static void scrollToSelectedSection(EventTypeListFragment fragment) {
        int position = fragment.listAdapter.selectedPosition;
        fragment.scrollPending = false;
        if (position < fragment.sectionPositions.size()) {
            // Until the user scrolls the list, its position stays the spinner's (a short list
            // cannot bring the section to the top).
            fragment.programmaticScroll = true;
            fragment.getListView().setSelection(fragment.sectionPositions.get(position));
        }
    }

    static void updateList(EventTypeListFragment fragment) {
        if (fragment.scrollPending && fragment.isListLoaded()) {
            fragment.getListView().post(new EventTypeScrollTask(fragment));
        }
        fragment.listAdapter.notifyDataSetChanged();
    }

    @Override
    public final CacheableModel acquire() {
        Database db = DatabaseProvider.getAppDatabase();
        EventTypeEvents data = new EventTypeEvents();
        List<Event> events = new ArrayList<>();
        for (long typeId : ModelQueries.getEventTypeIds(db)) {
            List<Event> typeEvents = DateFormatter.loadEvents(ModelQueries.getEventIdsForFilter(db, typeId), true);
            // Event types without events get no section and no spinner entry.
            if (!typeEvents.isEmpty()) {
                data.eventTypes.add((EventType) ModelManager.getInstance().getModel(ModelType.EVENT_TYPE, typeId, true));
                data.sectionPositions.add(events.size());
                events.addAll(typeEvents);
            }
        }
        data.events = LineupEvents.fromEvents(events, db);
        return data;
    }

    @Override
    public final CacheableModel replace(CacheableModel model) {
        return model;
    }

    @Override
    public final void release(CacheableModel model) {
        if (getActivity() == null) {
            return;
        }
        EventTypeEvents data = (EventTypeEvents) model;
        eventTypes = data.eventTypes;
        sectionPositions = data.sectionPositions;
        for (int i = 0; i < eventTypes.size(); i++) {
            if (eventTypes.get(i).getItemId() == eventTypeId) {
                PreferencesRegistry.getUserPrefs().setSelectedEventTypePosition(i);
            }
        }
        eventAdapter = new EventListAdapter(data.events);
        setListAdapter(eventAdapter);
        // The spinner is built with the menu, now that the event types are known.
        getActivity().supportInvalidateOptionsMenu();
    }

    /** Event types that have events, their events in that order, and where each section starts. */
    static final class EventTypeEvents implements CacheableModel {
        final ArrayList<EventType> eventTypes = new ArrayList<>();
        final List<Integer> sectionPositions = new ArrayList<>();
        LineupEvents events;
    }
}
