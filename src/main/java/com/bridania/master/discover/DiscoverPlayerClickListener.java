/*
 * Opens the SoundCloud artist screen for whatever the radio player is streaming when the player
 * area is clicked.
 */
package com.bridania.master.discover;

import android.view.View;

import com.bridania.master.radio.RadioPlayer;
import com.bridania.master.soundcloud.SoundcloudActivity;

final class DiscoverPlayerClickListener implements android.view.View.OnClickListener {
    final DiscoverMultiActivityV3 activity;

    DiscoverPlayerClickListener(DiscoverMultiActivityV3 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The stream name is cached on the activity. When it is null, the click starts nothing.
        this.activity.nowPlayingTitle = RadioPlayer.getStreamName();
        if(this.activity.nowPlayingTitle != null) {
            this.activity.startActivity(SoundcloudActivity.createArtistIntent(view.getContext(), this.activity.nowPlayingTitle));
        }
    }
}
