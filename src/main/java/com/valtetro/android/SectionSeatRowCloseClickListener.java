/*
 * Closes the section, seat and row picker screen by finishing its activity when the close view is
 * clicked.
 */
package com.valtetro.android;

import android.view.View;

final class SectionSeatRowCloseClickListener implements View.OnClickListener {
    SectionSeatRowActivity activity;

    SectionSeatRowCloseClickListener(SectionSeatRowActivity sectionSeatRowActivity) {
        activity = sectionSeatRowActivity;
    }

    @Override public final void onClick(View v) {
        activity.finish();
    }
}
