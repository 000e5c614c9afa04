/*
 * Starts the fragment's sync flow from a dialog button. The button index is ignored, so every
 * button this listener is set on does the same thing.
 */
package com.bridania.master.lineup.schedule.v2;

import android.content.DialogInterface;

final class MyScheduleDialogClickListener implements DialogInterface.OnClickListener {
    final MyScheduleSharingFragment fragment;

    MyScheduleDialogClickListener(MyScheduleSharingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        fragment.startSyncFlow();
    }
}
