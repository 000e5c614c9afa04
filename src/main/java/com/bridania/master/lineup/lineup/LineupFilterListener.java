/*
 * Reacts to any filter checkbox change, whatever the row or state, by posting a
 * LineupFilterRunnable to the main thread, so the reload runs after the current callback returns.
 */
package com.bridania.master.lineup.lineup;

import android.os.Handler;
import android.os.Looper;

import com.bridania.master.adapter.ItemCheckedListener;

final class LineupFilterListener implements ItemCheckedListener {

    final LineupFragment fragment;

    LineupFilterListener(LineupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemChecked(int position, boolean checked) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new LineupFilterRunnable(this));
    }
}
