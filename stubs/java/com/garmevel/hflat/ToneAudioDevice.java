package com.garmevel.hflat;

import com.garmevel.sdk.GarmevelTone;

/**
 * Stand-in for the device's microphone and speaker with the tone decoder and encoder behind them.
 * A run or a test makes a tone heard with hearIdTone, hearDataTone or hearTextTone: while the SDK
 * listens, the tone reaches the SDK's ListItemClickListener as a decoded tone does, and the SDK's
 * own detection path goes on from there. The tone the SDK broadcasts is seen with playingTone and
 * playingIterations.
 */
public class ToneAudioDevice {

    private static ListItemClickListener listener;
    private static GarmevelTone playingTone;
    private static long playingIterations;

    public static synchronized void startListening(ListItemClickListener toneListener) {
        listener = toneListener;
    }

    public static synchronized void stopListening() {
        listener = null;
    }

    public static synchronized void play(GarmevelTone tone, long iterations) {
        playingTone = tone;
        playingIterations = iterations;
    }

    public static synchronized void stopPlaying() {
        playingTone = null;
        playingIterations = 0;
    }

    /**
     * @return whether the SDK was listening, and so heard the tone
     */
    public static synchronized boolean hearIdTone(long toneId, int iteration) {
        if (listener == null) {
            return false;
        }
        listener.onIdToneHeard(toneId, iteration);
        return true;
    }

    public static synchronized boolean hearDataTone(byte[] payload) {
        if (listener == null) {
            return false;
        }
        listener.onDataToneHeard(payload);
        return true;
    }

    public static synchronized boolean hearTextTone(byte[] payload) {
        if (listener == null) {
            return false;
        }
        listener.onTextToneHeard(payload);
        return true;
    }

    public static synchronized GarmevelTone playingTone() {
        return playingTone;
    }

    public static synchronized long playingIterations() {
        return playingIterations;
    }
}
