/*
 * Handles a song played from the discover list. It reports the song to the fragment's section
 * callback and keeps the radio player's requested index in step with the list rows.
 */
package com.bridania.master.discover;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bridania.master.DrawableRes;
import com.bridania.master.IdRes;
import com.bridania.master.discover.adapter.SongPlayListener;
import com.bridania.master.radio.RadioPlayer;

final class RadioPlaybackListener implements SongPlayListener {
    final BaseDiscoverFragment fragment;

    RadioPlaybackListener(BaseDiscoverFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onSongPlay(String song, int position) {
        this.fragment.sectionCallbacks.onCategorySelected(song);
        int requestedIndex = RadioPlayer.getRequestedIndex();
        // A value of -1 means no earlier request. If a different row was playing, its button is
        // set back to the play icon.
        if(requestedIndex != -1 && requestedIndex != position) {
            RecyclerView.ViewHolder holder = this.fragment.recyclerView.findViewHolderForLayoutPosition(requestedIndex);
            // The holder is null when that row is not laid out, for example when it has scrolled
            // off screen; then nothing is reset.
            if(holder != null) {
                ((ImageView)holder.itemView.findViewById(IdRes.discover_play_button)).setBackgroundResource(DrawableRes.play_btn);
            }
        }

        // Stored last, so the next play can find this row as the previous one.
        RadioPlayer.setRequestedIndex(position);
    }
}
