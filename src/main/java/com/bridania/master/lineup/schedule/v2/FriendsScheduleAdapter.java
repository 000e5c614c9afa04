package com.bridania.master.lineup.schedule.v2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.facebook.FacebookAccount;
import com.bridania.master.facebook.sharing.FacebookFriend;
import com.bridania.master.onboarding.FriendViewHolder;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.sharing.Schedule;
import com.bridania.master.util.ImageLoader3;

import java.util.List;

/**
 * One row per friend's shared schedule: the friend's picture and name, and how many of the listed
 * events the schedule holds.
 */
public class FriendsScheduleAdapter extends EmptyBaseAdapter {
    private final ScheduleSharingData data;
    private final List<Long> eventIds;
    private final ImageLoader3 imageLoader;

    public FriendsScheduleAdapter(ScheduleSharingData data, List<Long> eventIds) {
        this.data = data;
        this.eventIds = eventIds;
        this.imageLoader = new ImageLoader3();
    }

    @Override
    public int getCount() {
        return data.schedules.size();
    }

    @Override
    public Object getItem(int i) {
        return getSchedule(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public Schedule getSchedule(int i) {
        return data.schedules.get(i);
    }

    /**
     * The friend with this Facebook id, or null when the friend list lacks it.
     */
    public FacebookAccount getFacebookAccount(String facebookId) {
        for (FacebookFriend friend : data.friends) {
            if (friend.id.equals(facebookId)) {
                return friend;
            }
        }
        return null;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        FriendViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.onboarding_share_friend_item, null);
            holder = new FriendViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (FriendViewHolder) view.getTag();
        }

        Schedule schedule = getSchedule(i);
        int scheduled = 0;
        for (Long eventId : schedule.eventIds) {
            if (eventIds.contains(eventId)) {
                scheduled++;
            }
        }
        FacebookAccount account = getFacebookAccount(schedule.facebookAccount);
        holder.name.setText(account.name);
        holder.topText.setText(scheduled + " "
                + PreferencesRegistry.getUserPrefs().getStringRes(StringRes.schedule_share_events_scheduled));
        holder.bottomText.setText("");
        imageLoader.displayImage(schedule.getPictureUrl(300, 300), holder.image);
        return view;
    }
}
