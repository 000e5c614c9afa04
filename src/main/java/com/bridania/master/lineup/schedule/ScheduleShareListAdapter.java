/*
 * Binds each event in a LineupEvents list to a schedule-share row. For every row it looks up the
 * artist in artistsById and the stage label through ModelQueries. It colours the likes count by
 * the artist's LikeStatus, shows how many cached Facebook friends go to the event and, when
 * enabled, their avatars. It then loads the artist picture through ImageLoader3. Rows are recycled
 * through a ShareItemViewHolder kept in each row's tag.
 */
package com.bridania.master.lineup.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.database.Database;
import com.bridania.master.facebook.sharing.FacebookFriend;
import com.bridania.master.facebook.sharing.FacebookFriendCache;
import com.bridania.master.lineup.event.LineupEvents;
import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.reviews.LikeStatus;
import com.bridania.master.util.ImageLoader3;

import java.util.List;

public class ScheduleShareListAdapter extends EmptyBaseAdapter {
    private static final String TAG = ScheduleShareListAdapter.class.getSimpleName();
    protected final Context appContext;
    protected final LayoutInflater inflater;
    /**
     * This is false from construction. While it is false, or when an event has no friends, the
     * avatar strip is hidden.
     */
    protected boolean showFriendAvatars;
    protected ImageLoader3 imageLoader;
    /**
     * This is refreshed from DatabaseProvider on every getView call rather than held from
     * construction.
     */
    protected Database database;
    protected final LineupEvents eventList;

    public ScheduleShareListAdapter(Context context, LineupEvents eventList) {
        appContext = context.getApplicationContext();
        inflater = LayoutInflater.from(context);
        showFriendAvatars = false;
        imageLoader = new ImageLoader3();
        this.eventList = eventList;
    }

    @Override
    public int getCount() {
        // Reads the events list directly, so the list must be non-null before the adapter is
        // attached.
        return eventList.events.size();
    }

    @Override
    public Object getItem(int i) {
        return getEvent(i);
    }

    private Event getEvent(int i) {
        return eventList.events.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Reports each event's own item id, so an item click hands the event id to listeners such
        // as EventItemClickListener.
        return getEvent(i).getItemId();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ShareItemViewHolder holder;
        // A holder is inflated and tagged only for new rows; recycled rows reuse the holder stored
        // in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutRes.my_schedule_share_list_item, null);
            convertView.setTag(holder = new ShareItemViewHolder(convertView));
        } else {
            holder = (ShareItemViewHolder) convertView.getTag();
        }

        Event event = eventList.events.get(i);
        // The artist is looked up in artistsById under the event's getEndTime value, the same
        // value EventItemClickListener passes on as the artist id.
        Artist artist = eventList.artistsById.get(event.getEndTime());

        database = DatabaseProvider.getAppDatabase();
        final String dayLabel = ModelQueries.getStageName(database, event.getStartTime());

        holder.name.setText(artist.getTitle());
        holder.stage.setText(dayLabel);

        int likeTextColor;
        LikeStatus lliked = new LikeStatus(artist.getItemId());

        // Liked artists get the liked colour; every other artist gets the day-picker text colour.
        if (lliked.isLiked) {
            likeTextColor = appContext.getResources().getColor(ColorRes.lineup_list_item_liked);
        } else {
            likeTextColor = appContext.getResources().getColor(ColorRes.day_pick_text);
        }

        // The likes text shows the artist's sort rank.
        long popularity = artist.getSortRank();
        holder.likesText.setText(String.valueOf(popularity));
        holder.likesText.setTextColor(likeTextColor);

        final List<FacebookFriend> friends = FacebookFriendCache.getFriendsForEvent(event.getItemId());

        int mutualCount = friends.size();
        holder.friendsText.setText(mutualCount + "");

        if (mutualCount == 0 || !showFriendAvatars) {
            holder.friendAvatarHolder.setVisibility(View.GONE);
        } else {
            int count = friends.size();

            // Walks the strip's child image views. With, say, four children and two friends,
            // children 0 and 1 load 36x36 profile pictures and children 2 and 3 are hidden.
            for (int j = 0; j < holder.friendAvatarHolder.getChildCount(); j++) {
                ImageView img = (ImageView) holder.friendAvatarHolder.getChildAt(j);

                if (j >= count) {
                    img.setVisibility(View.GONE);
                } else {
                    String url = friends.get(j).getProfilePictureUrl(36, 36);
                    imageLoader.load(url, img);
                }
            }
        }

        // The image is reset to the default drawable before loading, so a recycled row starts from
        // the placeholder rather than the previous row's picture. The URL loaded is the artist's
        // contactPhone field.
        holder.image.setImageResource(DrawableRes.list_view_default_ic);
        new StringBuilder("Loading URL: ").append(artist.contactPhone);
        imageLoader.load(artist.contactPhone, holder.image);

        return convertView;
    }

}
