/*
 * Handles the venue list request for VenueFragment. On success it stops the refresh indicator and
 * spinner, stores the venues and reports them to the host. It then either shows the list or goes
 * straight to the first venue, selecting it or opening the event venue detail screen depending on
 * a session setting. On error it stops both indicators and shows the message in an alert.
 */
package com.valtetro.android.fragments;

import android.content.Intent;
import android.view.View;

import com.valtetro.android.AppUtils;
import com.valtetro.android.EventVenueDetailActivity;
import com.valtetro.android.SessionManager;
import com.valtetro.android.data.VenueList;
import com.valtetro.android.rest.RestCallback;

import retrofit.client.Response;

final class VenueResponseHandler extends RestCallback {
    final VenueFragment fragment;

    VenueResponseHandler(VenueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void success(Object result, Response response) {
        VenueList venueList = (VenueList) result;
        fragment.swipeRefresh.setRefreshing(false);
        fragment.setSpinnerVisibility(View.GONE);
        // The fragment's venues are replaced before any branch, so refreshVenueList and both
        // first-venue paths read the new list.
        fragment.venues = venueList.venues;
        fragment.host.onVenuesLoaded(fragment.venues);
        boolean isVerbose = SessionManager.getInstance(fragment.getActivity()).settings.appetizeLogEnabled;
        if (isVerbose && fragment.venues != null && fragment.venues.size() > 0) {
            new StringBuilder("Parsed ").append(fragment.venues.size()).append(" Venues");
        }
        // The list stays on screen when VenueFragment.shouldSelectFirstVenue returns false or
        // blockUsingFirstVenue is set. In that case the host is told about the venues a second
        // time, after refreshVenueList.
        if (!fragment.shouldSelectFirstVenue() || fragment.blockUsingFirstVenue) {
            fragment.swipeRefresh.setVisibility(View.VISIBLE);
            fragment.refreshVenueList();
            fragment.host.onVenuesLoaded(fragment.venues);
            return;
        }
        // openEventVenueDetail picks the path for the first venue. When it is false, the venue is
        // selected in place as a row tap would do. When it is true, the detail screen opens with
        // the venue as the stadium extra and no transition animation.
        if (! SessionManager.getInstance(fragment.getActivity()).settings.openEventVenueDetail) {
            fragment.selectVenue(fragment.venues.get(0));
        } else {
            Intent intent = new Intent(fragment.context, EventVenueDetailActivity.class);
            intent.putExtra("stadium", fragment.venues.get(0));
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public final void onError(String message) {
        boolean isVerbose = SessionManager.getInstance(fragment.getActivity()).settings.appetizeLogEnabled;
        fragment.swipeRefresh.setRefreshing(false);
        fragment.setSpinnerVisibility(View.GONE);
        AppUtils.showAlert(message, fragment.context);
    }
}
