/*
 * List adapter that draws SoundCloud tracks in either the radio row layout or the plain one, and
 * reuses rows through a SoundcloudViewHolder kept in each view's tag. The row whose id equals
 * currentSongId, while the player is not paused, is drawn as selected and shows its stored
 * progress on a 320-step bar. setCurrentSongId changes that row and redraws the list.
 */
package com.bridania.master.soundcloud;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.LayoutRes;
import com.bridania.master.radio.RadioPlayer;
import com.bridania.master.settings3.PreferencesRegistry;

import java.util.List;
import java.util.Locale;

public final class SoundcloudSongAdapter extends SoundcloudSongAdapter2 {
    private boolean showArtistName;
    private boolean radioMode;
    /**
     * Starts at -1, so no row is selected until setCurrentSongId is called.
     */
    private long currentSongId = -1;

    public SoundcloudSongAdapter(List<SoundcloudSong> songs, boolean radioMode, boolean includeArtistName) {
        super(songs);
        this.radioMode = radioMode;
        this.showArtistName = includeArtistName;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            int resourceId = radioMode ? LayoutRes.soundcloud_radio_list_item : LayoutRes.soundcloud_list_item;
            view = LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false);
            // The holder is built once per inflated row; recycled rows reuse it from the tag.
            view.setTag(new SoundcloudViewHolder(this, view));
        }

        SoundcloudViewHolder holder = (SoundcloudViewHolder) view.getTag();
        SoundcloudSong song = getSong(position);

        if (radioMode) {
            // The count label shows the 1-based position, e.g. position 0 shows "1".
            holder.countText.setText((position+1) + "");
            // The selected row swaps to the small count holder and an off-white background; other
            // rows restore the large holder and white, because recycled rows keep earlier state.
            if (isSongSelected(song, parent.getContext())) {
                holder.countHolderSmall.setVisibility(View.VISIBLE);
                holder.countHolderLarge.setVisibility(View.GONE);
                view.setBackgroundColor(Color.parseColor("#fcfcfc"));
            } else {
                holder.countHolderLarge.setVisibility(View.VISIBLE);
                holder.countHolderSmall.setVisibility(View.GONE);
                view.setBackgroundColor(Color.WHITE);
            }
        } else {
            if (isSongSelected(song, parent.getContext())) {
                // In plain mode the selected row clears the play image's selected state and every
                // other row sets it; the background is white either way.
                holder.playImageView.setSelected(false);
                view.setBackgroundColor(Color.WHITE);
            } else {
                holder.playImageView.setSelected(true);
                view.setBackgroundColor(Color.WHITE);
            }
        }

        final LayerDrawable progressBarDrawable = (LayerDrawable) holder.progressBar.getProgressDrawable();
        Drawable progress = progressBarDrawable.findDrawableByLayerId(android.R.id.progress);
        progress.setColorFilter(PreferencesRegistry.getUserPrefs().getThemeColor(), PorterDuff.Mode.SRC_ATOP);

        // Only the selected row shows its song's progress and is tagged with the song id; every
        // other row is zeroed so a recycled row shows no old progress.
        if (isSongSelected(song, parent.getContext())) {
            holder.progressBar.setProgress(0);
            holder.progressBar.setSecondaryProgress(0);
            holder.progressBar.setMax(320);
            holder.progressBar.setProgress(song.progress);
            holder.progressBar.setTag(song.id);
        } else {
            holder.progressBar.setProgress(0);
        }

        holder.titleLabel.setText(song.title);

        if (showArtistName) {
            holder.artistText.setVisibility(View.VISIBLE);
            holder.artistText.setText(song.user.username.toUpperCase(Locale.getDefault()));
        } else {
            holder.artistText.setVisibility(View.GONE);
        }

        return view;
    }

    private boolean isSongSelected(SoundcloudSong song, Context context) {
        new StringBuilder("ListAdapter - isSongSelected: mCurrentSongId=").append(currentSongId);
        // A paused player counts as no selection, so pausing removes the highlight on the next
        // redraw.
        return song.id == currentSongId && !RadioPlayer.getInstance(context).paused;
    }

    public final void setCurrentSongId(long currentSongId) {
        this.currentSongId = currentSongId;
        // Redraws the visible rows so the highlight and progress move to the new track.
        notifyDataSetChanged();
    }
}
