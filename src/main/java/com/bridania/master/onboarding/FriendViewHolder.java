package com.bridania.master.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.IdRes;

/**
 * ViewHolder implementation for onboarding friend rows.
 */
public final class FriendViewHolder {

    public final TextView name;
    public final TextView topText;
    public final TextView bottomText;
    public final ImageView image;

    /**
     * Standard constructor.
     * @param view  the view to hold, and find the referenced children of
     */
    public FriendViewHolder(final View view) {
        // Each reference is null if the inflated layout lacks that id. The holder is built once
        // per inflated row and reused through the view tag.
        image = (ImageView) view.findViewById(IdRes.onboarding_share_friend_img);
        name = (TextView) view.findViewById(IdRes.onboarding_share_friend_fname);
        topText = (TextView) view.findViewById(IdRes.onboarding_share_friend_text_top);
        bottomText = (TextView) view.findViewById(IdRes.onboarding_share_friend_text_bottom);
    }
}
