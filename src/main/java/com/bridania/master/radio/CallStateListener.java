/*
 * Stops all radio playback as soon as the call state leaves idle, that is, on ringing or off-hook.
 * It resets the MP3 player, tears down the shared progress timer, sends a completed play-state
 * event, clears paused and stops the live stream. RadioPlayer.attachCallback registers it.
 */
package com.bridania.master.radio;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallStateListener extends PhoneStateListener {
    final RadioPlayer player;

    CallStateListener(RadioPlayer radioPlayer) {
        this.player = radioPlayer;
    }

    public final void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            RadioPlayer radioPlayer = this.player;
            radioPlayer.mediaPlayer.reset();
            if (RadioPlayer.timer != null) {
                RadioPlayer.timer.cancel();
                RadioPlayer.timer.purge();
                RadioPlayer.timer = null;
            }
            if (RadioPlayer.timerTask != null) {
                RadioPlayer.timerTask.cancel();
            }
            // With no listeners and songs set, this completed event makes notifyListeners start
            // the next song.
            radioPlayer.notifyListeners(2, true);
            radioPlayer.paused = false;
            this.player.stopAsyncPlayer();
        }
    }
}
