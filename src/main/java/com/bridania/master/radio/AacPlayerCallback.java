/*
 * Receives events from the AAC stream player and feeds stream metadata into RadioPlayer. Only stop
 * and metadata events act: a stop cancels the stream notification, and a "StreamTitle" value, when
 * no radio info URL setting is present, becomes the player's streamTitle, goes to the
 * StreamListener and heads the playlist. The other callbacks do nothing.
 */
package com.bridania.master.radio;

import android.media.AudioTrack;
import android.text.TextUtils;

import com.bridania.master.StringRes;
import com.bridania.master.settings3.PreferencesRegistry;
import com.spoledge.aacdecoder.PlayerCallback;

final class AacPlayerCallback implements PlayerCallback {
    final RadioPlayer player;
    final StreamListener listener;

    AacPlayerCallback(RadioPlayer player, StreamListener callback) {
        this.player = player;
        this.listener = callback;
    }

    public final void playerStarted() {
    }

    public final void playerStopped(int perf) {
        new StringBuilder("PlayerCallback.playerStopped(").append(perf).append(")");
        this.player.cancelNotification();
    }

    public final void playerException(Throwable t) {
    }

    public final void playerMetadata(String key, String value) {
        if ((key != null) && key.equals("StreamTitle") && TextUtils.isEmpty(PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_RADIO_INFO_URL))) {
            this.player.streamTitle = value;
            this.listener.onTitleChanged(value);
            // A title equal to the newest history entry is not added again, so repeated metadata
            // for one song yields a single row.
            if (this.player.playlist.isEmpty() || !this.player.playlist.get(0).song.equals(value)) {
                this.player.playlist.add(0, new SongInfo(value, null, null));
            }
        }
        // Runs for every metadata key, so artist and album are cleared even when the title is not
        // used.
        this.player.streamArtist = "";
        this.player.streamAlbum = "";
    }

    public final void playerAudioTrackCreated(AudioTrack audioTrack) {
    }

    public final void playerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs) {
    }
}
