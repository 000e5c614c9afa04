/*
 * Dialog button handler that finishes DummyGetItemsActivity. The pressed button is ignored, so
 * every button closes the screen.
 */
package com.valtetro.android;

import android.content.DialogInterface;

final class DummyItemsErrorDialogListener implements DialogInterface.OnClickListener {
    final DummyGetItemsActivity activity;
    DummyItemsErrorDialogListener(DummyGetItemsActivity dummyGetItemsActivity) {
        activity = dummyGetItemsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
