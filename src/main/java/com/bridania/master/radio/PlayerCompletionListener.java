/*
 * Handles the end of an MP3 track. It stops and resets the MediaPlayer, tears down the shared
 * progress timer and sends action 2 with playCompleted true. With no listeners, that event makes
 * RadioPlayer play the next song in songs.
 */
package com.bridania.master.radio;

import android.media.MediaPlayer;

final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final RadioPlayer player;

    PlayerCompletionListener(RadioPlayer player) {
        this.player = player;
    }

    public final void onCompletion(MediaPlayer mp) {
        this.player.mediaPlayer.stop();
        this.player.mediaPlayer.reset();
        if (RadioPlayer.timer != null) {
            RadioPlayer.timer.cancel();
            RadioPlayer.timer.purge();
            RadioPlayer.timer = null;
        }
        if (RadioPlayer.timerTask != null) {
            RadioPlayer.timerTask.cancel();
        }
        this.player.notifyListeners(2, true);
    }
}
