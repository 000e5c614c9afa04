/*
 * Looks up a news row's child views once, when the row is inflated, so recycled rows are rebound
 * without repeated findViewById calls. NewsAdapter keeps it on the row under a keyed tag. Each
 * cast fails with ClassCastException if the layout uses a different view type for that id.
 */
package com.bridania.master.social.news;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.IdRes;

final class NewsViewHolder {
    final NewsAdapter adapter;

    public final ViewGroup infoContainer;
    public final ImageView shareButton;
    public final TextView titleView;
    public final TextView timeView;
    public final TextView textView;
    public final ImageView readIcon;

    public NewsViewHolder(NewsAdapter adapter, View v) {
        this.adapter = adapter;

        infoContainer = (ViewGroup) v.findViewById(IdRes.news_info_container);
        shareButton = (ImageView) v.findViewById(IdRes.news_share);
        titleView = (TextView) v.findViewById(IdRes.news_item_title);
        timeView = (TextView) v.findViewById(IdRes.news_time_text);
        textView = (TextView) v.findViewById(IdRes.news_text);
        readIcon = (ImageView) v.findViewById(IdRes.news_read);
    }
}
