package com.garmevel.hflat;

/**
 * This is what executes to indicate that a tone has stopped being within range. It will actually
 * 'disappear' the tone after that timeout duration with no other tone detected.
 */
class TimeoutRunnable implements Runnable {
    final ListItemClickListener listener;

    TimeoutRunnable(ListItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Runs on the handler thread once timeoutMillis passes with no newer detection.
        listener.notifyToneDisappeared();
    }
}
