/*
 * Holds the child views of one song list row. Each view is found once by ID in the constructor, so
 * rendering a recycled row needs no further lookups. The owning adapter is kept alongside the
 * views.
 */
package com.bridania.master.soundcloud;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.view.FestImageView;

public final class SoundcloudViewHolder {
    final SoundcloudSongAdapter2 adapter;
    public FestImageView playImageView;
    public TextView titleText;
    public TextView durationText;
    public TextView durationPlayedText;
    public TextView titleLabel;
    public TextView artistText;
    public TextView countText;
    public ImageView countPlayingImage;
    public RelativeLayout countHolderSmall;
    public RelativeLayout countHolderLarge;
    public ProgressBar progressBar;
    /**
     * Each field is null if the row view has no child with that ID. A child of a different type
     * than the cast fails here with a ClassCastException, so the casts must match the row layout.
     */
    public SoundcloudViewHolder(SoundcloudSongAdapter2 adapater, View view) {
        this.adapter = adapater;
        this.playImageView = (FestImageView) view.findViewById(IdRes.soundcloud_list_item_play_img);
        this.titleText = (TextView) view.findViewById(IdRes.soundcloud_title);
        this.durationText = (TextView) view.findViewById(IdRes.soundcloud_song_duration);
        this.durationPlayedText = (TextView) view.findViewById(IdRes.soundcloud_song_duration_played);
        this.titleLabel = (TextView) view.findViewById(IdRes.title_text);
        this.artistText = (TextView) view.findViewById(IdRes.artist_text);
        this.countText = (TextView) view.findViewById(IdRes.count_text);
        this.countPlayingImage = (ImageView) view.findViewById(IdRes.count_playing_img);
        // The two count holders are separate layouts found under different IDs; both are kept so
        // row code can choose which one to use.
        this.countHolderSmall = (RelativeLayout) view.findViewById(IdRes.count_holder_s);
        this.countHolderLarge = (RelativeLayout) view.findViewById(IdRes.count_holder_u);
        this.progressBar = (ProgressBar) view.findViewById(IdRes.soundcloud_list_item_progress_bar);
    }
}
