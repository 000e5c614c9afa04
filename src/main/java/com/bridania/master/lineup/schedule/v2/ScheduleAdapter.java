/*
 * Adapts a LineupEvents list into rows for the schedule sharing list, one row per event. Each row
 * shows the artist's title and stage, a like count when likes are enabled, and how many of the
 * given schedules contain that event. The row also shows one small picture per child image view.
 * Views are recycled through ScheduleItemViewHolder tags, and images are loaded through
 * ImageLoader3.
 */
package com.bridania.master.lineup.schedule.v2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.event.LineupEvents;
import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.sharing.Schedule;
import com.bridania.master.sharing.SharingPrefs;
import com.bridania.master.theme.ThemeColors;
import com.bridania.master.reviews.LikeStatus;
import com.bridania.master.util.ImageLoader3;

import java.util.List;

public class ScheduleAdapter extends EmptyBaseAdapter {
    private static final String TAG = ScheduleAdapter.class.getSimpleName();
    protected final LineupEvents eventData;
    protected final Context context;
    protected final LayoutInflater inflater;
    protected ImageLoader3 imageLoader;
    protected Database database;
    private List<Schedule> schedules;

    /**
     * The stored context is the application context, which is used for resources and colors. The
     * inflater is built from the context passed in.
     */
    public ScheduleAdapter(Context context, LineupEvents eventData, List<Schedule> schedules) {
        this.context = context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = new ImageLoader3();
        this.eventData = eventData;
        this.schedules = schedules;
    }

    @Override
    public int getCount() {
        return eventData.events.size();
    }

    private Event getEvent(int i) {
        return eventData.events.get(i);
    }

    @Override
    public Object getItem(int i) {
        return getEvent(i);
    }

    @Override
    public long getItemId(int i) {
        return getEvent(i).getItemId();
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ScheduleItemViewHolder holder;
        // A row is inflated only when there is no view to recycle. Its holder is kept as the tag
        // so later calls skip the view lookups.
        if (view == null) {
            view = inflater.inflate(LayoutRes.my_schedule_share_list_item, null);
            holder = new ScheduleItemViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ScheduleItemViewHolder) view.getTag();
        }
        Event event = eventData.events.get(i);
        // The artist comes from artistsById keyed by event.getEndTime(), and the stage name comes
        // from event.getStartTime().
        Artist artist = eventData.artistsById.get(event.getEndTime());
        long eventId = event.getItemId();
        SharingPrefs.getInstance();
        // These are the schedules from the adapter's list that contain this event id; null or
        // empty means none of them has it.
        List list = SharingPrefs.getSchedulesWithEvent(eventId, schedules);
        database = DatabaseProvider.getAppDatabase();
        String stageName = ModelQueries.getStageName(database, event.getStartTime());
        holder.name.setText(artist.getTitle());
        // Events in the user's schedule take the theme's primary color, and the others use the
        // not-scheduled color.
        if (!artist.isInMySchedule())
            holder.name.setTextColor(context.getResources().getColor(ColorRes.lineup_list_item_not_scheduled));
        else
            holder.name.setTextColor(ThemeColors.getPrimaryColor(context));
        holder.stage.setText(stageName);
        int k;
        // k holds the like color here and is reused below as the loop index, after the color has
        // been applied.
        if ((new LikeStatus(artist.getItemId())).isLiked)
            k = context.getResources().getColor(ColorRes.lineup_list_item_liked);
        else
            k = context.getResources().getColor(ColorRes.day_pick_text);
        // The count shown is artist.getSortRank(). With likes off, the whole holder is hidden.
        if (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_LIKES_ENABLED)) {
            long likes = artist.getSortRank();
            holder.likesText.setText(String.valueOf(likes));
            holder.likesText.setTextColor(k);
        } else {
            holder.likesHolder.setVisibility(View.GONE);
        }
        if (list != null && list.size() != 0) {
            holder.friendImagesHolder.setVisibility(View.VISIBLE);
            holder.friendsText.setText((new StringBuilder()).append(list.size()).toString());
            // The first j image views show schedule pictures at 36 by 36 and the rest are hidden.
            // With 4 child views and 2 schedules, views 0 and 1 show and views 2 and 3 are gone.
            // With more schedules than views, the text still shows the full count.
            int j = list.size();
            k = 0;
            while (k < holder.friendImagesHolder.getChildCount()) {
                ImageView imageView = (ImageView) holder.friendImagesHolder.getChildAt(k);
                if (k >= j) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    String pictureUrl = ((Schedule) list.get(k)).getPictureUrl(36, 36);
                    imageLoader.load(pictureUrl, imageView);
                }
                k++;
            }

        } else {
            holder.friendImagesHolder.setVisibility(View.GONE);
            holder.friendsText.setText("0");
        }
        // The default icon is set first, so a recycled row starts from it before the image at
        // artist.contactPhone is loaded in.
        holder.image.setImageResource(DrawableRes.list_view_default_ic);
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("Loading URL: ");
        stringbuilder.append(artist.contactPhone);
        imageLoader.load(artist.contactPhone, holder.image);
        return view;
    }
}
