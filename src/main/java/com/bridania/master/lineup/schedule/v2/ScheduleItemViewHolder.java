/*
 * Caches the child views of one schedule list row, found by id once when the row is inflated, so
 * that ScheduleAdapter can refill recycled rows without searching the view tree again.
 */
package com.bridania.master.lineup.schedule.v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.IdRes;

public final class ScheduleItemViewHolder {
    public final TextView name;
    public final ImageView image;
    public final TextView friendsText;
    public final TextView likesText;
    public final TextView stage;
    public final View likesIcon;
    public final View friendsIcon;
    public final View likesHolder;
    public final LinearLayout friendImagesHolder;

    /**
     * Each id must exist in the row layout. A missing id leaves its field null and the cast still
     * succeeds, so the failure shows only when that field is used.
     */
    public ScheduleItemViewHolder(View view) {
        image = (ImageView) view.findViewById(IdRes.my_schedule_item_img);
        name = (TextView) view.findViewById(IdRes.my_schedule_item_name);
        stage = (TextView) view.findViewById(IdRes.event_list_item_stage);
        likesText = (TextView) view.findViewById(IdRes.my_schedule_likes_txt);
        likesIcon = view.findViewById(IdRes.my_schedule_item_likes_img);
        likesHolder = view.findViewById(IdRes.my_schedule_item_likes_num_holder);
        friendsText = (TextView) view.findViewById(IdRes.my_schedule_friends_txt);
        friendsIcon = view.findViewById(IdRes.my_schedule_item_friends_img);
        friendImagesHolder = (LinearLayout) view.findViewById(IdRes.my_schedule_item_friend_img_holder);
    }
}
