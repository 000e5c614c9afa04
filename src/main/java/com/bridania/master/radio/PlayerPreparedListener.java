/*
 * Starts MP3 playback once prepareAsync completes and sends action 0, so listeners get
 * onTrackStarted. Any earlier progress timer and task are cancelled first, so the static fields
 * then hold only the new Timer. That Timer fires ProgressTimerTask every 1000 ms after a 1000 ms
 * delay.
 */
package com.bridania.master.radio;

import android.media.MediaPlayer;

import java.util.Timer;

final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final RadioPlayer player;

    PlayerPreparedListener(RadioPlayer player) {
        this.player = player;
    }

    public final void onPrepared(MediaPlayer mp) {
        this.player.mediaPlayer.start();
        if (RadioPlayer.timer != null) {
            RadioPlayer.timer.cancel();
            RadioPlayer.timer.purge();
            RadioPlayer.timer = null;
        }
        if (RadioPlayer.timerTask != null) {
            RadioPlayer.timerTask.cancel();
        }
        RadioPlayer.timerTask = new ProgressTimerTask(this);
        RadioPlayer.timer = new Timer();
        RadioPlayer.timer.schedule(RadioPlayer.timerTask, 1000, 1000);
        this.player.notifyListeners(0, false);
    }
}
