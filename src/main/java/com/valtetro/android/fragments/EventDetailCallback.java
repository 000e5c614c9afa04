/*
 * Receives the result of an event-detail request for EventFragment and hides the fragment's
 * spinner first in both paths. On error it shows the message as an alert. On success it opens the
 * event's venue. If the detail has no venue, it shows a mobile-ordering-closed toast and finishes
 * the host activity.
 */
package com.valtetro.android.fragments;

import android.widget.Toast;

import com.valtetro.android.AppUtils;
import com.valtetro.android.R;
import com.valtetro.android.data.EventDetail;

import retrofit.client.Response;

final class EventDetailCallback extends com.valtetro.android.rest.RestCallback{

    final EventFragment fragment;

    EventDetailCallback(EventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(String message) {
        EventFragment.hideSpinner(this.fragment);
        AppUtils.showAlert(message, this.fragment.getActivity());
    }

    @Override
    public final void success(Object result, Response response) {
        EventDetail detail = (EventDetail)result;
        EventFragment.hideSpinner(this.fragment);
        if(detail.venue != null) {
            EventFragment.openVenue(this.fragment, detail.venue);
        } else {
            Toast.makeText(this.fragment.context, this.fragment.getString(R.string.mobile_ordering_close), Toast.LENGTH_SHORT).show();
            this.fragment.getActivity().finish();
        }

    }
}
