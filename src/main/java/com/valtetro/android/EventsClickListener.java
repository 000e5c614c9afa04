/*
 * Opens EventsActivity on every tap, with no extras and the default transition, even if that
 * screen is already showing.
 */
package com.valtetro.android;

import android.content.Intent;
import android.view.View;

final class EventsClickListener implements View.OnClickListener {
    final MenuBaseActivity activity;

    EventsClickListener(MenuBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, EventsActivity.class);
        activity.startActivity(intent);
    }
}
