/*
 * Holds the image, name, likes and alert views of one what's-hot row, found once by id, so
 * bindView can fill recycled rows without new lookups.
 */
package com.bridania.master.lineup.whatshot;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.IdRes;

final class WhatsHotViewHolder {

    public final ImageView imageView;
    public final TextView nameView;
    public final TextView likesView;
    public final ImageView alertToggle;

    /**
     * The casts assume these ids name an ImageView, two TextViews and an ImageView in the row
     * layout.
     */
    public WhatsHotViewHolder(View v) {
        imageView   = (ImageView) v.findViewById(IdRes.lineup_list_item_image);
        nameView    = (TextView)  v.findViewById(IdRes.lineup_list_item_name);
        likesView   = (TextView)  v.findViewById(IdRes.lineup_list_item_likes);
        alertToggle = (ImageView) v.findViewById(IdRes.lineup_list_item_alert_toggle);
    }

}
