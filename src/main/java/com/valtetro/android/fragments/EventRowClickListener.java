/*
 * Opens the venue detail screen for a tapped event row, but only when the network is connected;
 * otherwise it shows a toast. Before starting the activity, it puts the event in the
 * event_selected extra and saves it through AppUtils. The call overridePendingTransition(0, 0)
 * turns off the transition animation.
 */
package com.valtetro.android.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valtetro.android.AppUtils;
import com.valtetro.android.EventVenueDetailActivity;
import com.valtetro.android.data.Event;

final class EventRowClickListener implements View.OnClickListener {
    final EventListAdapter adapter;
    final Event event;

    EventRowClickListener(EventListAdapter adapter, Event event) {
        this.adapter = adapter;
        this.event = event;
    }

    @Override
    public final void onClick(View view) {
        if(AppUtils.isNetworkConnected(this.adapter.fragment.context)) {
            Intent intent = new Intent(this.adapter.fragment.context, EventVenueDetailActivity.class);
            intent.putExtra("event_selected", event);
            AppUtils.saveEvent(this.adapter.fragment.getActivity(), this.event);
            this.adapter.fragment.startActivity(intent);
            this.adapter.fragment.getActivity().overridePendingTransition(0, 0);
        } else {
            Toast.makeText(this.adapter.fragment.context, "Network not available!", Toast.LENGTH_SHORT).show();
        }

    }
}
