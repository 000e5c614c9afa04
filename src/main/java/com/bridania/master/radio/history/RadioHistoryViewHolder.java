/*
 * Looks up the song, artist and album TextViews in a row view built from radio_history_list_item;
 * RadioHistoryAdapter creates one for each getView call and fills those three views.
 */
package com.bridania.master.radio.history;

import android.view.View;
import android.widget.TextView;

import com.bridania.master.IdRes;

final class RadioHistoryViewHolder {

    public final View root;
    public final TextView songView;
    public final TextView artistView;
    public final TextView albumView;

    public RadioHistoryViewHolder(final View v) {
        this.root = v;
        songView = (TextView) root.findViewById(IdRes.radio_history_list_item_song);
        artistView = (TextView) root.findViewById(IdRes.radio_history_list_item_artist);
        albumView = (TextView) root.findViewById(IdRes.radio_history_list_item_album);
    }
}
