/*
 * Click listener that forwards the clicked row's id to the host's ArtistClickListener through the
 * fragment's artistListener, which is set in onAttach.
 */
package com.bridania.master.lineup.participant;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final ParticipantsFragment participantsFragment;

    ItemClickListener(ParticipantsFragment participantsFragment) {
        this.participantsFragment=participantsFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        participantsFragment.artistListener.onArtistClick(id);
    }
}
