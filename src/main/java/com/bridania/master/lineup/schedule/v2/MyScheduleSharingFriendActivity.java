/*
 * Shows one friend's shared schedule as a sectioned list of events under a header with the
 * friend's profile picture, cover photo and name. onCreate reads the Schedule, the FacebookAccount
 * and an optional event filter from the launching intent. onResume, on every resume, builds the
 * header, filters and loads the events, sorts them and runs a LoadEventsTask that holds them in a
 * ShowEventsRunnable. setupAdapter wraps a finished EventListAdapter with separators and needs
 * eventsList, which onResume assigns.
 */
package com.bridania.master.lineup.schedule.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.SectionedAdapter;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.facebook.CoverPhotoLoader;
import com.bridania.master.facebook.FacebookAccount;
import com.bridania.master.lineup.event.EventDaySeparatorAdapter;
import com.bridania.master.lineup.event.EventListAdapter;
import com.bridania.master.lineup.event.LineupEvents;
import com.bridania.master.lineup.event.TimeSeparatorAdapter;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.sharing.Schedule;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.util.ImageLoader3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyScheduleSharingFriendActivity extends BaseActivity {
    public static final String TAG = MyScheduleSharingFriendActivity.class.getSimpleName();
    /**
     * This stays null until it is assigned elsewhere; onResume refreshes it only when it is set.
     */
    protected EventListAdapter eventsCallback = null;
    protected LayoutInflater inflater;
    protected ListView eventsList;
    private ImageView profileImage;
    protected ImageLoader3 imageLoader;
    protected FacebookAccount facebookAccount;
    protected Schedule schedule;
    protected long eventType;

    /**
     * Separators are passed in list order, the day separator first and then the time separator.
     */
    public final void setupAdapter(EventListAdapter adapter) {
        List adapters = new ArrayList();
        EventDaySeparatorAdapter daySepAdapter = new EventDaySeparatorAdapter(this);
        TimeSeparatorAdapter timeSepAdapter = new TimeSeparatorAdapter(this);

        adapters.add(daySepAdapter);
        adapters.add(timeSepAdapter);

        this.eventsList.setAdapter(new SectionedAdapter(adapter, adapters));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        this.schedule = extras.getParcelable("Schedule");
        this.facebookAccount = extras.getParcelable("FacebookAccount");
        // The value -3 means no filter, and onResume then keeps every event id in the schedule.
        this.eventType = extras.getLong("EventType", -3L);

        setContentView(LayoutRes.my_schedule_share_friend_activity);

        setDrawersLocked(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        this.inflater = LayoutInflater.from(this);

        // The loader is made once and kept across resumes.
        if(imageLoader == null) {
            this.imageLoader = new ImageLoader3();
        }

        eventsList = (ListView) findViewById(IdRes.my_schedule_share_friend_events_list);

        FacebookAccount account = this.facebookAccount;
        ListView lv = eventsList;
        LinearLayout headerView = (LinearLayout) this.inflater.inflate(LayoutRes.my_schedule_share_me_header, null);
        LinearLayout friendBtn = (LinearLayout) headerView.findViewById(IdRes.my_schedule_friends_btn_holder);

        friendBtn.setVisibility(View.GONE);
        // The profile picture is requested at 172 by 172 pixels.
        String imageUrl = account.getProfilePictureUrl(172, 172);
        this.profileImage = (ImageView) headerView.findViewById(IdRes.my_schedule_me_profile_img);
        this.imageLoader.load(imageUrl, this.profileImage);

        // fetch and display the cover photo
        CoverPhotoLoader.loadCoverPhoto(account.id, new ProfileHeaderCallback(this, headerView));

        TextView nameText = (TextView) headerView.findViewById(IdRes.my_schedule_me_name);
        nameText.setText(account.name);

        // onResume runs on each return to the activity, so the header is added only the first
        // time, and as a row that cannot be selected.
        if(lv.getHeaderViewsCount() == 0) {
            lv.addHeaderView(headerView, null, false);
        }

        Schedule schedule = this.schedule;
        Database db = DatabaseProvider.getAppDatabase();
        // The capacity is the unfiltered count, the most ids that can be kept.
        List<Long> eventIds = new ArrayList<Long>(schedule.eventIds.size());
        ModelManager modelManager = ModelManager.getInstance();

        for(Long id : schedule.eventIds) {
            // With a filter, an event is kept only when its venue id equals eventType, so
            // eventType 12 keeps events with venue id 12. An id whose model cannot be loaded or
            // read throws and is skipped.
            if(this.eventType != -3L) { // filter out events based on eventType
                try {
                    Event e = (Event) modelManager.getModel(Model.ModelType.EVENT, id, true);

                    if(e.getVenueId() == this.eventType) {
                        eventIds.add(id);
                    }
                }
                catch(Exception e) {
                    continue;
                }
            }
            else {
                eventIds.add(id);
            }
        }

        LineupEvents events = LineupEvents.load(eventIds, db);
        new StringBuilder("Num events:").append(events.events.size());
        Collections.sort(events.events, new EventStartComparator(this));
        // An adapter set before this resume is refreshed before the new load starts.
        if(eventsCallback != null) {
            this.eventsCallback.refresh();
        }

        // The sorted events are handed to ShowEventsRunnable, which LoadEventsTask is given; the
        // task itself gets no parameters.
        LoadEventsTask task = new LoadEventsTask(this, new ShowEventsRunnable(this, events));
        DateFormatter.executeTask(task, new Object[]{});

        //track screen by class
        AnalyticsTracker.trackScreenByClass(this, this.getClass());

    }
}
