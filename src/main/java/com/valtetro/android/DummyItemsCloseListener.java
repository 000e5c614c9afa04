/*
 * Close button handler for the item screen. It only finishes DummyGetItemsActivity.
 */
package com.valtetro.android;

import android.view.View;

final class DummyItemsCloseListener implements View.OnClickListener {
    final DummyGetItemsActivity activity;
    DummyItemsCloseListener(DummyGetItemsActivity dummyGetItemsActivity) {
        activity = dummyGetItemsActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
