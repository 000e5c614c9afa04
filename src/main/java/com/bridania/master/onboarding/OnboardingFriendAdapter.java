/*
 * Backs a list of onboarding friend rows with a caller-supplied List of FriendItem, which it keeps
 * and reads on every call rather than copying. getView builds or reuses each row and caches its
 * child views in a FriendViewHolder set as the row's tag. It then fills the name, profile image
 * and two status lines from the item. The status lines depend on whether a mutual count is known
 * and whether location is being shared with that friend.
 */
package com.bridania.master.onboarding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.sharing.LocationSharing;
import com.bridania.master.util.ImageLoader3;

import java.util.List;

/**
 * BaseAdapter for onboarding friend rows.
 */
public final class OnboardingFriendAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes to the caller's list show up the next time the list view asks
     * for the count or a row.
     */
    private List<FriendItem> friends;
    /**
     * One loader per adapter, shared by every row this adapter binds.
     */
    private ImageLoader3 imageLoader;

    /**
     * Standard constructor.
     * @param friends  the List of friend items
     */
    public OnboardingFriendAdapter(final List<FriendItem> friends) {
        super();
        imageLoader = new ImageLoader3();
        this.friends = friends;
    }

    @Override
    public final int getCount() {
        return friends.size();
    }

    @Override
    public final Object getItem(final int position) {
        return friends.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // Positions double as ids, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View resultView;
        FriendViewHolder holder;
        // A null convertView means no row is being recycled: inflate one and attach a new holder
        // as its tag; recycled rows already carry their holder.
        if (convertView == null) {
            resultView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.onboarding_share_friend_item, null);
            holder = new FriendViewHolder(resultView);
            resultView.setTag(holder);
        } else {
            resultView = convertView;
            holder = (FriendViewHolder) resultView.getTag();
        }

        FriendItem friend = friends.get(position);

        // Sharing counts only when location sharing is on globally and this friend is selected.
        boolean sharingWithFriend = LocationSharing.isLocationSharingEnabled() && friend.selected;
        // -1 means the mutual count is unknown
        boolean mutualEvents = friend.mutualCount != -1;

        // For example, mutualCount 3 with sharing gives "3 " plus the events string on top and the
        // sharing notice below. With a count but no sharing, the bottom line is blanked. Recycled
        // rows keep earlier text, so every branch sets both lines.
        if (mutualEvents && sharingWithFriend) {
            holder.topText.setText(friend.mutualCount + " "
                    + PreferencesRegistry.getUserPrefs().getStringRes(StringRes.schedule_share_events_scheduled));
            holder.bottomText.setText(parent.getContext().getString(StringRes.onboarding_friend_is_sharing_location));
        } else if (mutualEvents) {
            holder.topText.setText(friend.mutualCount + " "
                    + PreferencesRegistry.getUserPrefs().getStringRes(StringRes.schedule_share_events_scheduled));
            holder.bottomText.setText("");
        } else if (sharingWithFriend) {
            holder.topText.setText(parent.getContext().getString(StringRes.onboarding_friend_is_sharing_location));
            holder.bottomText.setText("");
        } else {
            holder.topText.setText("");
            holder.bottomText.setText("");
        }

        holder.name.setText(friend.friend.name);
        // Requests a 300 by 300 profile picture URL for the row's image view.
        imageLoader.displayImage(friend.friend.getProfilePictureUrl(300, 300), holder.image);

        return resultView;
    }
}
