/*
 * When run, writes the elapsed and remaining playback time into the radio fragment's two time
 * views.
 */
package com.bridania.master.soundcloud;

final class UpdateTimeRunnable implements Runnable {
    final SoundcloudRadioFragment fragment;
    final int startTime;
    final int endTime;
    UpdateTimeRunnable(SoundcloudRadioFragment fragment, int startTime, int endTime) {
        this.fragment = fragment;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        this.fragment.elapsedTimeView.setText("" + SoundcloudRadioFragment.formatDuration(startTime));
        // Remaining is endTime minus startTime, both formatted by formatDuration; for example,
        // start 30 and end 200 gives 170.
        this.fragment.remainingTimeView.setText("" + SoundcloudRadioFragment.formatDuration(endTime - startTime));
    }
}
