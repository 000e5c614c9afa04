/*
 * When run, selects today's day in the When fragment through selectToday.
 */
package com.bridania.master.lineup.whenwhere;

final class RefreshRunnable implements Runnable {

    final WhenFragment fragment;

    RefreshRunnable(WhenFragment whenFragment) {
        fragment = whenFragment;
    }

    public final void run() {
        fragment.selectToday();
    }
}
