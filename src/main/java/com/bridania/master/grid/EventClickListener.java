package com.bridania.master.grid;

import android.view.View;

import com.bridania.master.model.Event;

/**
 * Opens the tapped grid cell's event.
 */
final class EventClickListener implements View.OnClickListener {

    final GridViewFragment fragment;
    final Event event;

    EventClickListener(GridViewFragment fragment, Event event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public final void onClick(View v) {
        fragment.openEvent(event);
    }
}
