/*
 * Handles the result of the events request for EventFragment, and in both paths first stops the
 * swipe refresh and hides the spinner. On success it refills the fragment's event list, reports it
 * to the host, and then either opens the first event straight away or redraws the list. On error
 * it shows a retry/cancel dialog when there is a message, or an OK dialog saying no events are
 * available. Choosing cancel or OK, or cancelling the dialog, finishes the activity.
 */
package com.valtetro.android.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.valtetro.android.AppUtils;
import com.valtetro.android.EventVenueDetailActivity;
import com.valtetro.android.R;
import com.valtetro.android.SessionManager;
import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.data.Event;

import java.util.ArrayList;

import retrofit.client.Response;

final class EventsCallback extends com.valtetro.android.rest.RestCallback {
    final EventFragment fragment;

    EventsCallback(EventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void success(Object result, Response response) {
        ArrayList<Event> loadedEvents = (ArrayList<Event>)result;
        this.fragment.swipeRefresh.setRefreshing(false);
        EventFragment.hideSpinner(this.fragment);
        // An existing list is cleared and refilled rather than replaced, so anything already
        // holding that list object sees the new events. The host receives the same list in both
        // branches.
        if(this.fragment.events != null) {
            this.fragment.events.clear();
            this.fragment.events.addAll(loadedEvents);
            this.fragment.host.onEventsLoaded(this.fragment.events);
        } else {
            this.fragment.events = new ArrayList<>();
            this.fragment.events.addAll(loadedEvents);
            this.fragment.host.onEventsLoaded(this.fragment.events);
        }

        // The first event is chosen automatically only when the fragment's check passes for this
        // result and blockUsingFirstVenue is false. The event is saved before any navigation.
        if(EventFragment.shouldSelectFirstEvent(this.fragment, loadedEvents) && !this.fragment.blockUsingFirstVenue) {
            AppUtils.saveEvent(this.fragment.getActivity(), loadedEvents.get(0));
            // When the setting is not single-venue, the first event's detail is loaded first. With
            // a single venue, the venue detail screen opens directly with the event as
            // event_selected.
            if(!SessionManager.getInstance(this.fragment.getActivity()).settings.singleVenue) {
                EventFragment.loadEventDetail(this.fragment, loadedEvents.get(0));
            } else {
                Intent intent = new Intent(this.fragment.context, EventVenueDetailActivity.class);
                intent.putExtra("event_selected", loadedEvents.get(0));
                this.fragment.startActivity(intent);
                this.fragment.getActivity().overridePendingTransition(0, 0);
            }
        } else {
            boolean debug = SessionManager.getInstance(this.fragment.getActivity()).settings.appetizeLogEnabled;
            if(debug && this.fragment.events != null && this.fragment.events.size() > 0) {
                StringBuilder message = (new StringBuilder()).append("Parsed ");
                int count = this.fragment.events.size();
                message = message.append(count).append(" Events");
            }

            // The list view is refreshed only when no event was chosen automatically.
            this.fragment.refreshView();
        }

    }

    @Override
    public final void onError(String message) {
        boolean debug = SessionManager.getInstance(this.fragment.getActivity()).settings.appetizeLogEnabled;
        this.fragment.swipeRefresh.setRefreshing(false);
        EventFragment.hideSpinner(this.fragment);
        // A null or empty message takes the OK-only path below.
        if(message != null && message.length() > 0) {
            FragmentActivity activity = this.fragment.getActivity();
            EventErrorRetryListener retryListener = new EventErrorRetryListener(this);
            EventErrorCancelListener cancelListener = new EventErrorCancelListener(this);
            EventErrorDismissListener dismissListener = new EventErrorDismissListener(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.error);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage(message);
            // Retry asks for location permission again. Cancel and cancelling the dialog both
            // finish the activity.
            builder.setPositiveButton(R.string.retry, retryListener);
            builder.setNegativeButton(R.string.cancel, cancelListener);
            builder.setOnCancelListener(dismissListener);
            builder.show();
        } else {
            FragmentActivity activity = this.fragment.getActivity();
            String text = "No events available right now. Please try again later.";
            EventErrorOkListener okListener = new EventErrorOkListener(this);
            DialogHelper.showOkDialog(activity, text, okListener);
        }
    }
}
