/*
 * Forwards a tap on a list row to the fragment's static toggleSongPlayback. It passes the row ID
 * supplied by the list's adapter, not the row position.
 */
package com.bridania.master.soundcloud;

import android.view.View;
import android.widget.AdapterView;

final class SoundcloudListItemClickListener implements AdapterView.OnItemClickListener {
    final SoundcloudListFragment listFragment;
    SoundcloudListItemClickListener(SoundcloudListFragment fragment){ this.listFragment = fragment;}

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id comes from the adapter's getItemId, so its meaning depends on which adapter backs
        // the list.
        SoundcloudListFragment.toggleSongPlayback(this.listFragment, id);
    }
}
