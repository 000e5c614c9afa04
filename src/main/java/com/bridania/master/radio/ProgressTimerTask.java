/*
 * Runs on the Timer's own thread once a second and sends action 1. Each listener then gets
 * onProgress with the MediaPlayer's current position.
 */
package com.bridania.master.radio;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
    final PlayerPreparedListener preparedListener;

    ProgressTimerTask(PlayerPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public final void run() {
        this.preparedListener.player.notifyListeners(1, false);
    }
}
