/*
 * Shows either a Facebook login prompt or the friends' schedule list, and lets the user switch
 * schedule sharing on and off. onResume sets which views are visible from the login state. When
 * logged in, it asks ModelManager to load "FriendSchedule" with this fragment as the ObjectStore.
 * replace gathers friends and their schedules into ScheduleSharingData, and release turns that
 * into a FriendsScheduleAdapter over the event ids that pass the venue filter. The sharing
 * preference decides both the toggle's state and whether that adapter is attached.
 */
package com.bridania.master.lineup.schedule.v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.facebook.sharing.FacebookFriend;
import com.bridania.master.facebook.sharing.FacebookFriendCache;
import com.bridania.master.model.Event;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.settings.SettingsActivity;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.sharing.SharingPrefs;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.view.FestToggle;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows sharing enable/disable toggle, FB login prompt, or FB friend events
 * schedule
 */
public class FriendsScheduleSharingFragment extends BaseListFragment implements
        ObjectStore {

    /**
     * Rebuilt on every release and kept even when sharing is off; in that case the list shows no
     * adapter.
     */
    protected FriendsScheduleAdapter friendsScheduleAdapter;

    private View emptyState;
    private TextView emptyTitle;
    private TextView emptyMessage;
    /** Prompt to login for sharing */
    private View loginPrompt;
    /**
     * Friend list reused across reloads. It is filled by replace and fetched again only while it
     * is null or empty.
     */
    private List<FacebookFriend> friends;

    /**
     * Only events with this id are listed; -3 lists all events.
     */
    protected long eventFilterId;
    private FestToggle shareToggle;
    private View shareFriendsToggle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater
                .inflate(LayoutRes.my_friend_schedule_sharing_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginPrompt = view.findViewById(IdRes.my_friend_schedule_sharing_me_login_new);
        emptyState = view.findViewById(IdRes.my_friend_schedule_sharing_me_empty_new);
        emptyTitle = emptyState.findViewById(IdRes.my_schedule_friends_text);
        emptyMessage = emptyState.findViewById(IdRes.my_schedule_friends_empty_text);
        // A missing argument falls back to -3, the list-everything value checked in release.
        eventFilterId = ArgumentUtils.getArgument("lineup_filter_id", -3L, getArguments());
        shareToggle = view.findViewById(IdRes.share_schedule_toggle);
        shareFriendsToggle = (LinearLayout) view.findViewById(IdRes.schedule_share_friends_share_toggle);

        setClickListeners(IdRes.my_schedule_fb_button, IdRes.share_schedule_toggle);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Logged in, the prompt is hidden and the empty state and sharing toggle are shown; logged
        // out, it is the reverse.
        boolean loggedIn = PreferencesRegistry.getSocialPrefs().isFacebookLoggedIn();
        loginPrompt.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        emptyState.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        shareFriendsToggle.setVisibility(loggedIn ? View.VISIBLE : View.GONE);

        refreshShareToggle();

        // Friend data is loaded only for a logged-in user. Logged out, the list keeps whatever
        // adapter it already had.
        if (PreferencesRegistry.getSocialPrefs().isFacebookLoggedIn()) {
            ModelManager.getInstance().load("FriendSchedule", this);
        }

        AnalyticsTracker.trackScreenByClass(getContext(), getClass());
    }

    private void refreshShareToggle() {
        // The toggle, empty title and empty message all follow the stored sharing flag. Enabled
        // shows the empty title with its message; disabled shows the turn-on title with the
        // message hidden.
        shareToggle.setChecked(SharingPrefs.isScheduleSharingEnabled());
        emptyTitle.setText(SharingPrefs.isScheduleSharingEnabled() ?
                StringRes.schedule_friends_empty_title : StringRes.schedule_friends_turn_on);
        emptyMessage.setVisibility(SharingPrefs.isScheduleSharingEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == IdRes.my_schedule_fb_button) {
            Intent i = SettingsActivity.createAutoLoginIntent(getActivity());
            startActivity(i);

        } else if (id == IdRes.share_schedule_toggle) {
            // Only a logged-in user can flip sharing. The flag is inverted and committed, the
            // views are resynced, and the schedule is reloaded so release attaches or removes the
            // adapter. Logged out, the tap opens the auto-login settings screen instead.
            if (PreferencesRegistry.getSocialPrefs().isFacebookLoggedIn()) {
                SharingPrefs.setScheduleSharingEnabled(!SharingPrefs.isScheduleSharingEnabled());
                SharingPrefs.commit();

                refreshShareToggle();
                ModelManager.getInstance().load("FriendSchedule", this);

            } else {
                startActivity(SettingsActivity.createAutoLoginIntent(getActivity()));
            }

        } else {
            super.onClick(v);
        }
    }

    @Override
    public final CacheableModel acquire() {
        // Builds a fresh model the same way a reload does, with no previous model.
        return replace(null);
    }

    @Override
    public final CacheableModel replace(CacheableModel oldModel) {

        // The friend list is fetched once and reused on later reloads of this fragment.
        // The cache answers no friends until the Graph API's list has come back.
        if (friends == null || friends.isEmpty()) {
            friends = FacebookFriendCache.getFriends();
        }

        // Both lists start empty, so release and the adapter get non-null lists even when no
        // friends are known yet.
        ScheduleSharingData data = new ScheduleSharingData();
        data.friends = new ArrayList<>();
        data.schedules = new ArrayList<>();

        if (friends != null && friends.size() > 0) {
            data.friends = friends;
            // Schedules are fetched for the full friend list at once.
            data.schedules = SharingPrefs.getFriendSchedules(friends);
        }

        return data;
    }

    @Override
    public final void release(CacheableModel model) {
        ScheduleSharingData data = (ScheduleSharingData) model;
        List<Long> allEventIds = ModelQueries.getAllEventIds(DatabaseProvider.getAppDatabase());
        List<Long> eventIds;
        // -3 keeps every event id. Any other value keeps only events whose getVenueId equals it;
        // for example, a filter of 12 keeps only the events at venue 12.
        if (eventFilterId == -3L) {
            eventIds = allEventIds;

        } else {
            eventIds = new ArrayList<>();
            ModelManager modelManager = ModelManager.getInstance();
            for (Long eventId : allEventIds) {
                // Events that fail to load or cast are skipped rather than ending the filter.
                try {
                    Event event = (Event) modelManager.getModel(ModelType.EVENT, eventId, true);
                    if (event.getVenueId() == eventFilterId) {
                        eventIds.add(eventId);
                    }
                } catch (Exception e) {
                }
            }
        }

        friendsScheduleAdapter = new FriendsScheduleAdapter(data, eventIds);

        // Nothing on screen is changed while the fragment has no activity.
        if (getActivity() != null) {
            try {
                // A failure to set the click listener is printed and does not stop the adapter
                // from being attached.
                getListView().setOnItemClickListener(new FriendItemClickListener(FriendsScheduleSharingFragment.this));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The adapter is shown only while sharing is enabled; otherwise the list is cleared
            // with a null adapter.
            if (SharingPrefs.isScheduleSharingEnabled()) {
                setListAdapter(friendsScheduleAdapter);

            } else {
                setListAdapter((ListAdapter) null);
            }
        }
    }
}
