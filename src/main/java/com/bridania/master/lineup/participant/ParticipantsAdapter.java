/*
 * List adapter for the participants list, built on a ParticipantsResult. Each row shows the
 * artist's title and a likes count and label, plus an image loaded through ImageLoader3. The title
 * color depends on whether the artist is in the user's schedule, and the likes color depends on
 * the artist's LikeStatus. Feature toggles and network prefs decide whether the likes text and the
 * alert icon are visible. reset() starts the image loader and refresh() stops it. setData swaps
 * the backing result without creating a new adapter.
 */
package com.bridania.master.lineup.participant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.model.Artist;
import com.bridania.master.reviews.LikeStatus;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ImageLoader3;

public final class ParticipantsAdapter extends EmptyBaseAdapter {
    protected final ImageLoader3 imageLoader = new ImageLoader3();
    protected ParticipantsResult data;

    protected String likeLabel;
    protected String likesLabel;

    @Override
    public final Object getItem(int position) {
        return data.artists.get(position);
    }

    public ParticipantsAdapter(ParticipantsResult result) {
        this.data = result;
    }

    @Override
    public final int getCount() {
        return data.artists.size();
    }

    @Override
    public final long getItemId(int position) {
        return data.artists.get(position).getItemId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Context c = parent.getContext();
        ViewHolder holder;

        // A row is inflated only when no recycled view is offered; its ViewHolder is stored as the
        // tag, and recycled rows reuse it instead of looking up the child views again.
        if(view == null) {
            LayoutInflater inflater = LayoutInflater.from(c);
            view = inflater.inflate(LayoutRes.lineup_list_item, null);

            holder = new ViewHolder(view);

            view.setTag(holder);
        }
        else {
            holder = (ViewHolder)view.getTag();
        }

        Artist item = data.artists.get(position);

        holder.name.setText(item.getTitle());

        int textColor;
        if(item.isInMySchedule()) {
            textColor = c.getResources().getColor(ColorRes.lineup_list_item_scheduled);
        }
        else {
            textColor = c.getResources().getColor(ColorRes.lineup_list_item_not_scheduled);
        }
        holder.name.setTextColor(textColor);

        LikeStatus likeStatus = new LikeStatus(item.getItemId());
        // The number shown as likes is the artist's sort rank.
        long likes = item.getSortRank();
        likeLabel = c.getString(StringRes.like_label);
        likesLabel = c.getString(StringRes.likes_label);
        // Singular label only for exactly one; for example 1 gives "1 " plus like_label, while 0
        // or 5 use likes_label.
        if(likes == 1) {
            holder.likes.setText(likes + " " + likeLabel);
        }
        else {
            holder.likes.setText(likes + " " + likesLabel);
        }
        if(likeStatus.isLiked) {
            textColor = c.getResources().getColor(ColorRes.lineup_list_item_liked);
        }
        else {
            textColor = c.getResources().getColor(ColorRes.lineup_list_item_not_liked);
        }

        holder.likes.setTextColor(textColor);

        // A recycled row is reset to the default icon first, so it shows that icon until loadImage
        // delivers, rather than the previous artist's image.
        holder.image.setImageResource(DrawableRes.list_view_default_ic);
        imageLoader.loadImage(item.contactPhone, holder.image);

        // Likes are hidden when the feature toggle is off.
        if(!PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_LIKES_ENABLED)) {
            // INVISIBLE hides the likes text but keeps its space in the row layout, unlike the
            // GONE used for the alert icon below.
            holder.likes.setVisibility(View.INVISIBLE);
        } else {
            holder.likes.setVisibility(View.VISIBLE);
        }
        boolean showArtistAlertToggle = PreferencesRegistry.getNetworkPrefs().isAlertEnabled(item.getItemId());

        // The alert icon is shown per artist, only when the network prefs have alerts enabled for
        // this artist's item id.
        if(showArtistAlertToggle) {
            holder.alertToggle.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.alertToggle.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public final void refresh() {
        // refresh stops the image loader, and only reset starts it again, so images load only
        // after reset() has been called.
        imageLoader.stop();
    }

    @Override
    public final void reset() {
        imageLoader.start();
    }

    public final void setData(ParticipantsResult newdata) {
        this.data = newdata;
    }
}
