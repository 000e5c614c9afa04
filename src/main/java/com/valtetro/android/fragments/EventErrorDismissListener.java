/*
 * Cancel handler for the events error dialog. Cancelling the dialog, for example with the back
 * key, also finishes the activity that hosts the event fragment.
 */
package com.valtetro.android.fragments;

import android.content.DialogInterface;

final class EventErrorDismissListener implements DialogInterface.OnCancelListener {
    final EventsCallback callback;

    EventErrorDismissListener(EventsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.callback.fragment.getActivity().finish();
    }
}
