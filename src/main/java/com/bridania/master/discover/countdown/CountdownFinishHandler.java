/*
 * Passes the countdown timer's finish callback on to CountdownFragment's static
 * onCountdownFinished hook; the stored fragment is not used when forwarding.
 */
package com.bridania.master.discover.countdown;

final class CountdownFinishHandler implements CountdownListener {
    final CountdownFragment fragment;

    CountdownFinishHandler(final CountdownFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onFinish() {
        CountdownFragment.onCountdownFinished();
    }
}
