/*
 * Handles the answer to a single-venue lookup started from the venues list, then leaves that list.
 * A returned venue is routed to the info screen, the venue detail screen or a closed toast, and a
 * null venue shows an alert. On failure the saved offline data for the same venue id is reopened
 * when still valid; otherwise an error dialog offers a retry through VenueRetryCallback.
 */
package com.valtetro.android;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.RestCallback;

import retrofit.client.Response;

final class VenueLookupCallback extends RestCallback<Venue> {
    final VenuesActivity venuesActivity;
    final Dialog dialog;
    /**
     * Id of the requested venue, kept for the offline check and for reloading on retry.
     */
    final long venueId;

    VenueLookupCallback(VenuesActivity venuesActivity, Dialog dialog, long id) {
        this.venuesActivity = venuesActivity;
        this.dialog = dialog;
        this.venueId = id;
    }

    @Override
    public final void success(Venue venue, Response response) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (venue != null) {
            // Info-only venues open VenueInfoActivity only when AppUtils.isAppetizeApp is true;
            // otherwise they fall through to the open check below.
            if (venue.isInfoOnly() && AppUtils.isAppetizeApp(venuesActivity)) {
                Intent intent = new Intent(venuesActivity, VenueInfoActivity.class);
                intent.putExtra("stadium", venue);
                venuesActivity.startActivity(intent);
            } else {
                // A venue needs isOpen equal to 1 and at least one vendor; for example isOpen 1
                // with vendorCount 0 shows the closed toast.
                if (venue.isOpen == 1 && venue.vendorCount > 0) {
                    AppUtils.saveVenue(venuesActivity, venue);

                    Intent intent = new Intent(venuesActivity, EventVenueDetailActivity.class);
                    intent.putExtra("stadium", venue);
                    venuesActivity.startActivity(intent);
                    venuesActivity.overridePendingTransition(0, 0);
                } else {
                    Toast.makeText(venuesActivity, venuesActivity.getString(R.string.closed, venue.name), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            AppUtils.showAlert("Error during retrieving data from server. Please try again", venuesActivity);
        }

        // Every success path ends here, so the venues list closes even after the toast or the
        // alert.
        venuesActivity.finish();
    }

    @Override
    public final void onError(String error) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Fall back to the saved offline data for this venue when it is still usable
        if (SessionManager.getInstance(venuesActivity).isOfflineDataValidForVenue(venueId)) {
            SessionManager.getInstance(venuesActivity).restoreSavedDataAndOpen(venuesActivity);
            venuesActivity.finish();
        } else {
            AppUtils.showErrorDialog(error, venuesActivity, new VenueRetryCallback(this));
        }
    }
}
