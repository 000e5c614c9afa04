/*
 * Once the MediaPlayer behind the VideoView is prepared, moves focus to the video, hides the
 * progress bar and starts playback. Setting GONE instead of INVISIBLE also frees the space the bar
 * took in the layout.
 */
package com.bridania.master.social.news;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

/**
 * MediaPlayer.OnPreparedListener that focuses the VideoView, hides the ProgressBar
 * and starts the video.
 */
final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final GarmevelNewsDetailFragment fragment;
    final VideoView video;
    final ProgressBar progressBar;

    VideoPreparedListener(GarmevelNewsDetailFragment fragment, VideoView video, ProgressBar progressBar) {
        this.fragment = fragment;
        this.video = video;
        this.progressBar = progressBar;
    }

    @Override
    public final void onPrepared(final MediaPlayer mp) {
        video.requestFocus();
        progressBar.setVisibility(View.GONE);

        video.start();
    }
}
