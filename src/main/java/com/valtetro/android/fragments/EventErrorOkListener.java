/*
 * OK-button handler for the no-events dialog. It finishes the activity that hosts the event
 * fragment, since there is nothing to show.
 */
package com.valtetro.android.fragments;

import android.content.DialogInterface;

final class EventErrorOkListener implements DialogInterface.OnClickListener {
    final EventsCallback callback;

    EventErrorOkListener(EventsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.fragment.getActivity().finish();
    }
}
