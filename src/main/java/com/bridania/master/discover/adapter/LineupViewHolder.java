/*
 * Holds the views of one lineup row for PoiArtistListAdapter, which stores it as the row's tag. It
 * is a plain object, not a RecyclerView holder, and its fields are null wherever the inflated
 * layout lacks an id.
 */
package com.bridania.master.discover.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.IdRes;

final class LineupViewHolder {
    public TextView nameView;
    public TextView likesView;
    public ImageView imageView;
    public ImageView alertToggle;

    public LineupViewHolder(View view) {
        this.imageView = (ImageView) view.findViewById(IdRes.lineup_list_item_image);
        this.nameView = (TextView) view.findViewById(IdRes.lineup_list_item_name);
        this.likesView = (TextView) view.findViewById(IdRes.lineup_list_item_likes);
        this.alertToggle = (ImageView) view.findViewById(IdRes.lineup_list_item_alert_toggle);
    }
}
