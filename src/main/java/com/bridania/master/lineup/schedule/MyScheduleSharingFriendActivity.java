/*
 * Shows one friend's shared schedule; the friend id comes from the launching intent and each
 * onResume rebuilds the screen. The friend is looked up in FacebookFriendCache. A header with the
 * profile picture, cover image and name is attached to the list once. The friend's event ids from
 * SharingPrefs are loaded from the app database and sorted by start time. The sorted events feed a
 * ScheduleShareListAdapter, which is wrapped with day and time separator adapters in a
 * SectionedAdapter before being set on the list.
 */
package com.bridania.master.lineup.schedule;

import android.content.Intent;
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
import com.bridania.master.base.BaseActivity;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.facebook.sharing.FacebookFriend;
import com.bridania.master.facebook.sharing.FacebookFriendCache;
import com.bridania.master.lineup.event.EventDaySeparatorAdapter;
import com.bridania.master.lineup.event.LineupEvents;
import com.bridania.master.lineup.event.TimeSeparatorAdapter;
import com.bridania.master.sharing.SharingPrefs;
import com.bridania.master.util.ImageLoader3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MyScheduleSharingFriendActivity extends BaseActivity {
    static final String TAG = MyScheduleSharingFriendActivity.class.getSimpleName();

    private FacebookFriend friend;

    protected LayoutInflater inflater;
    protected ListView friendEventsList;
    protected ImageLoader3 imageLoader;

    protected String openFriendId;
    private ImageView profileImage;
    private ImageView coverImage;
    private ScheduleShareListAdapter adapter = null;
    private List<Long> eventIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // The launching intent must carry the "OPEN_FRIEND_BY_ID" extra; onResume calls equals on
        // this value.
        openFriendId = b.getString("OPEN_FRIEND_BY_ID");
        setContentView(LayoutRes.my_schedule_share_friend_activity);
        setDrawersLocked(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The inflater is recreated on every resume, while the image loader is kept once it
        // exists.
        inflater = LayoutInflater.from(this);
        if (imageLoader == null) {
            imageLoader = new ImageLoader3();
        }

        friendEventsList = (ListView) findViewById(IdRes.my_schedule_share_friend_events_list);
        
        Collection<FacebookFriend> allFriends = FacebookFriendCache.getFriends();
        
        // The last cached friend whose id equals openFriendId is used. If none matches, friend
        // keeps its value from an earlier resume, or stays null on the first one.
        for (FacebookFriend sharingFriend : allFriends) {
            if (openFriendId.equals(sharingFriend.id)) {
                friend = sharingFriend;
            }
        }

        FacebookFriend acceptedFriend = friend;
        ListView friendEventsList = this.friendEventsList;

        LinearLayout headerView = (LinearLayout) inflater.inflate(LayoutRes.my_schedule_share_me_header, null);
        LinearLayout friendsCounterHolder = (LinearLayout) headerView.findViewById(IdRes.my_schedule_friends_btn_holder);
        friendsCounterHolder.setVisibility(View.GONE);

        final FacebookFriend myFriend = acceptedFriend;
        // The profile picture is requested at 172 by 172.
        String profileImgUrl = myFriend.getProfilePictureUrl(172, 172);
        profileImage = (ImageView) headerView.findViewById(IdRes.my_schedule_me_profile_img);
        imageLoader.displayImage(profileImgUrl, profileImage);

        String coverImgUrl = myFriend.coverUrl;
        coverImage = (ImageView) headerView.findViewById(IdRes.my_schedule_me_cover_img);
        imageLoader.displayImage(coverImgUrl, coverImage);

        TextView tv = (TextView) headerView.findViewById(IdRes.my_schedule_me_name);
        tv.setText(myFriend.name);

        // The header is added only while the list has none, so repeated resumes do not stack
        // headers; passing false makes it unselectable.
        if (friendEventsList.getHeaderViewsCount() == 0)
        {
            friendEventsList.addHeaderView(headerView, null, false);
        }
        FacebookFriend sharingFriend = friend;

        Database db = DatabaseProvider.getAppDatabase();
        // The stored id list is kept in eventIds and loaded together with the app database.
        eventIds = SharingPrefs.getFriendSchedule(sharingFriend.id).eventIds;
        LineupEvents events = LineupEvents.load(eventIds, db, true);
        new StringBuilder("Num events:").append(events.events.size());
        // The list is sorted in place before the adapter is built, so the adapter receives the
        // events in start-time order.
        Collections.sort(events.events, new EventStartTimeComparator(this));
        // An adapter from an earlier resume is refreshed before a new one, built from the fresh
        // events, replaces it.
        if (adapter != null) {
            adapter.refresh();
        }
        adapter = new ScheduleShareListAdapter(this, events);
        adapter.reset();

        friendEventsList.setOnItemClickListener(new EventItemClickListener(MyScheduleSharingFriendActivity.this));
        ScheduleShareListAdapter compositeAdapter = this.adapter;
        // Separator adapters for SectionedAdapter, added in order: day separator first, then time
        // separator.
        List me = new ArrayList<>();
        EventDaySeparatorAdapter daySeparatorAdapter = new EventDaySeparatorAdapter(this);
        TimeSeparatorAdapter timeSeparatorAdapter = new TimeSeparatorAdapter(this);
        me.add(daySeparatorAdapter);
        me.add(timeSeparatorAdapter);

        friendEventsList.setAdapter(new SectionedAdapter(
                compositeAdapter, me));
    }
}
