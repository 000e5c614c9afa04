/*
 * A deferred search posted by QueryTextListener during fast typing; it filters with the text
 * captured when it was posted.
 */
package com.bridania.master.lineup.whenwhere;

import android.os.Handler;

final class DelayedQueryRunnable
        implements Runnable {

    final QueryTextListener outer;

    final String query;

    final Handler handler;

    DelayedQueryRunnable(QueryTextListener queryTextListener, String query, Handler handler) {

        this.outer = queryTextListener;
        this.query = query;
        this.handler = handler;
    }

    public final void run() {
        if (!outer.fragment.pendingSelection) {
            outer.fragment.filterEvents(query, outer.stages);

            return;
        }

        // If the text changed again less than 750 ms ago, this run does nothing; otherwise it
        // clears the flag and reposts itself, and that next run filters.
        final boolean updateNotReceived = System.currentTimeMillis() - outer.fragment.lastUpdate >= 750l;
        if (updateNotReceived) {
            outer.fragment.pendingSelection = false;
            handler.post(this);
        }
    }
}
