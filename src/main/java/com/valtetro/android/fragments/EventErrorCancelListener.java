/*
 * Negative-button handler for the events error dialog. It finishes the activity that hosts the
 * callback's event fragment, which leaves the screen.
 */
package com.valtetro.android.fragments;

import android.content.DialogInterface;

final class EventErrorCancelListener implements DialogInterface.OnClickListener {
    final EventsCallback callback;

    EventErrorCancelListener(EventsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.fragment.getActivity().finish();
    }
}
