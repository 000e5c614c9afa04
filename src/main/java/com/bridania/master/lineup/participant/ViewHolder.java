/*
 * Holds the four child views of a lineup_list_item row, so that ParticipantsAdapter looks them up
 * with findViewById once per inflated row and reuses them when the row is recycled.
 */
package com.bridania.master.lineup.participant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.IdRes;

public final class ViewHolder {
    public ImageView image;
    public TextView name;
    public TextView likes;
    public ImageView alertToggle;

    public ViewHolder(View view) {
        image = (ImageView) view.findViewById(IdRes.lineup_list_item_image);
        name = (TextView) view.findViewById(IdRes.lineup_list_item_name);
        likes = (TextView) view.findViewById(IdRes.lineup_list_item_likes);
        alertToggle = (ImageView) view.findViewById(IdRes.lineup_list_item_alert_toggle);
    }
}
