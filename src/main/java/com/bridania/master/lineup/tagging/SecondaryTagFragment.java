/*
 * Lists the events carrying one tag, grouped under day and time separators, with an optional
 * sponsor banner header. onViewCreated adds the header first and then asks ModelManager to load
 * under a key built from the tag id. ModelManager calls acquire or replace to obtain a
 * LineupEvents, and release to build the sectioned adapter and install it. onResume shows the next
 * sponsor in the header each time the fragment resumes.
 */
package com.bridania.master.lineup.tagging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.SectionedAdapter;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.event.EventDaySeparatorAdapter;
import com.bridania.master.lineup.event.EventListAdapter;
import com.bridania.master.lineup.event.LineupEvents;
import com.bridania.master.lineup.event.TimeSeparatorAdapter;
import com.bridania.master.lineup.sponsor.SponsorRotation;
import com.bridania.master.model.Event;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.settings3.PreferencesRegistry;

import java.util.ArrayList;
import java.util.List;

public class SecondaryTagFragment extends BaseListFragment implements ObjectStore {

    private static final String TAG = SecondaryTagFragment.class.getSimpleName();

    private long tagId;

    public static SecondaryTagFragment newInstance() {
        return new SecondaryTagFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "tag_id" argument is put there by SecondaryTagActivity; without it getLong yields 0.
        tagId = getArguments().getLong("tag_id");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (SponsorRotation.hasSponsors() && PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SPONSORS_ENABLED)) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View producedView = inflater.inflate(LayoutRes.sponsor_banner, null);

            producedView.setTag("sponsor_header");

            // detach the adapter while the header is added, then restore it
            ListAdapter adapter = null;
            // ListView on older platform levels refuses addHeaderView once an adapter is set,
            // hence the detach.
            if (getListAdapter() != null) {
                adapter = getListAdapter();
                setListAdapter((ListAdapter) null);
            }

            // The false flag makes the banner row non-selectable.
            getListView().addHeaderView(producedView, null, false);
            if (adapter != null) {
                setListAdapter(adapter);
            }
        }
        // The key is the class's simple name plus the id, e.g. "SecondaryTagFragment12" for tag
        // 12, unlike the "TAG"-prefixed key RootTagFragment uses for the same id.
        ModelManager.getInstance().load(SecondaryTagFragment.class.getSimpleName() + tagId, this);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (SponsorRotation.hasSponsors() && PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_SPONSORS_ENABLED)) {
            ImageView sponsor = ((ImageView) getView().findViewById(IdRes.sponsor_banner));
            // If the view holds no sponsor_banner, nothing is shown or rotated.
            if (sponsor != null) {
                sponsor.setVisibility(View.VISIBLE);
                SponsorRotation.showNextSponsor(((ImageView) getView().findViewById(IdRes.sponsor_banner)), getActivity());
            }
        }
    }


    @Override
    public final CacheableModel acquire() {
        LineupEvents lineupEvents = new LineupEvents();
        // Only the ids of the tag's events are kept; LineupEvents.load is given those ids with the
        // app database, and its result becomes the cached model.
        List<Event> events = ModelQueries.getEventsForTag(tagId);

        List<Long> eventIds = new ArrayList<>();
        for (Event event: events) {
            eventIds.add(event.getItemId());
        }

        return lineupEvents.load(eventIds, DatabaseProvider.getAppDatabase());
    }

    @Override
    public final CacheableModel replace(CacheableModel cache) {
        // An existing cache is reused; acquire runs only when none is passed.
        if (cache == null) {
            cache = acquire();
        }
        return cache;
    }

    @Override
    public final void release(CacheableModel model) {
        LineupEvents lineupEvents = (LineupEvents) model;
        // SectionedAdapter combines the event rows with the day and time separator adapters,
        // passed in that order.
        EventListAdapter eventAdapter = new EventListAdapter(lineupEvents);
        List separators = new ArrayList<>();
        separators.add(new EventDaySeparatorAdapter(getActivity()));
        separators.add(new TimeSeparatorAdapter(getActivity()));
        SectionedAdapter adapter = new SectionedAdapter(eventAdapter, separators);

        List<Integer> separatorPositions = new ArrayList<>();
        int startingPosition = getListView().getHeaderViewsCount() > 0 ? 1 : 0;

        // the header takes position 0
        if (startingPosition > 0) {
            separatorPositions.add(0);
            startingPosition++;
        }

        int count = adapter.getCount();
        for (int i = startingPosition; i < count; i++) {
            if (null == adapter.getItem(i) && null == adapter.getItem(i + 1)) {
                separatorPositions.add(i + (startingPosition > 0 ? 1 : 0));
            }
        }
        // The adapter is set even when the event list is empty.
        setListAdapter(adapter);
    }
}
