/*
 * Caches the four child views of a lineup row, looked up once when the row is inflated, so
 * rebinding a recycled row skips findViewById. A field is null if the layout lacks its ID.
 */
package com.bridania.master.lineup.lineup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.IdRes;

final class LineupViewHolder {
    public TextView name;
    public ImageView image;
    public TextView likes;
    public ImageView alertToggle;

    public LineupViewHolder(View view) {
        image = (ImageView) view.findViewById(IdRes.lineup_list_item_image);
        name = (TextView) view.findViewById(IdRes.lineup_list_item_name);
        likes = (TextView) view.findViewById(IdRes.lineup_list_item_likes);
        alertToggle = (ImageView) view.findViewById(IdRes.lineup_list_item_alert_toggle);
    }
}
