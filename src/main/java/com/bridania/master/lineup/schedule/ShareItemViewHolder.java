/*
 * Holds the views of one schedule-share row. They are looked up once when the row is inflated and
 * then kept in the row's tag, so rebinding skips findViewById. Every field is final and set in the
 * constructor, and a missing id leaves that field null.
 */
package com.bridania.master.lineup.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.IdRes;

public final class ShareItemViewHolder {
    public final ImageView image;
    public final TextView name;
    public final TextView stage;
    public final TextView likesText;
    public final View likesIcon;
    public final TextView friendsText;
    public final View friendsIcon;
    public final LinearLayout friendAvatarHolder;

    /**
     * Expects the my_schedule_share_list_item layout that ScheduleShareListAdapter inflates.
     */
    public ShareItemViewHolder(View view) {
        this.image = view.findViewById(IdRes.my_schedule_item_img);
        this.name = view.findViewById(IdRes.my_schedule_item_name);
        this.stage = view.findViewById(IdRes.event_list_item_stage);
        this.likesText = view.findViewById(IdRes.my_schedule_likes_txt);
        this.likesIcon = view.findViewById(IdRes.my_schedule_item_likes_img);
        this.friendsText = view.findViewById(IdRes.my_schedule_friends_txt);
        this.friendsIcon = view.findViewById(IdRes.my_schedule_item_friends_img);
        this.friendAvatarHolder = view.findViewById(IdRes.my_schedule_item_friend_img_holder);
    }
}
