/*
 * On a row tap, reads the SongInfo that RadioHistoryAdapter.getView stored as the view's tag and
 * shares its artist and song through DateFormatter.shareSong with the adapter's context, but only
 * when the user prefs allow sharing.
 */
package com.bridania.master.radio.history;

import android.view.View;

import com.bridania.master.radio.SongInfo;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;

final class RadioHistoryClickListener implements View.OnClickListener {

    final RadioHistoryAdapter adapter;

    RadioHistoryClickListener(final RadioHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View v) {
        //If sharing is not enabled, do nothing
        if (!PreferencesRegistry.getUserPrefs().isSharingEnabled()) {
            return;
        }

        final SongInfo item = (SongInfo) v.getTag();
        DateFormatter.shareSong(adapter.context, item.artist, item.song);
    }

}
