/*
 * Dialog button listener that does nothing itself; an alert dialog closes on its own after a
 * button click.
 */
package com.bridania.master.timeline;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final TimelineSetupFragment fragment;
    DismissClickListener(TimelineSetupFragment fragment) { this.fragment = fragment; }

    public final void onClick(DialogInterface dialog, int which) { }
}
