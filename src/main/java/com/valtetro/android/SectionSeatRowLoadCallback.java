/*
 * Handles the response to a section, seat and row request: on success it fills the screen's titles
 * and three adapters, cascading from the sections to the first section's rows to that section's
 * first row's seats; on failure it either reopens saved offline data for the venue or shows an
 * error dialog whose retry reloads the seat rows.
 */
package com.valtetro.android;

import android.widget.TextView;
import android.widget.Toast;

import com.valtetro.android.data.SectionNew;
import com.valtetro.android.data.SectionSeatRowParent;
import com.valtetro.android.rest.RestCallback;
import com.valtetro.android.adapter.RowNewAdapter;
import com.valtetro.android.adapter.RowNewComparator;
import com.valtetro.android.adapter.SeatNewAdapter;
import com.valtetro.android.adapter.SeatNewComparator;

import java.util.ArrayList;
import java.util.Collections;

import retrofit.client.Response;

final class SectionSeatRowLoadCallback extends RestCallback {
    SectionSeatRowActivity activity;

    SectionSeatRowLoadCallback(SectionSeatRowActivity sectionSeatRowActivity) {
        activity = sectionSeatRowActivity;
    }

    @Override
    public void success(Object o, Response response) {
        SectionSeatRowParent parent = (SectionSeatRowParent)o;
        // Loading state is reset and the dialog closed before anything else, so an empty result
        // that finishes the activity still leaves no dialog showing.
        SectionSeatRowActivity.resetLoading(activity);
        if(activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        ((TextView)activity.findViewById(R.id.section_title)).setText(parent.sectionTitle);
        ((TextView)activity.findViewById(R.id.seat_title)).setText(parent.seatTitle);
        ((TextView)activity.findViewById(R.id.row_title)).setText(parent.rowTitle);
        ArrayList sections = parent.sections;
        if(SessionManager.getInstance(activity).settings.appetizeLogEnabled && sections != null && sections.size() > 0)
            (new StringBuilder()).append("Parsed ").append(sections.size()).append(" Sections").toString();
        // A null or empty list ends the screen with a toast, so the adapters are only updated when
        // at least one section exists.
        if(sections == null || sections.isEmpty()) {
            Toast.makeText(activity, "There are no seats available for this level. ", Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            activity.sectionAdapter.sections = sections;
            activity.sectionAdapter.notifyDataChanged();
            if(activity.sectionAdapter.getItemCount() > 0) {
                RowNewAdapter rowAdapter = activity.rowAdapter;
                // Only the first section's rows are shown; they are sorted in place, so the
                // adapter gets the same list object that the section holds.
                ArrayList rows = ((SectionNew)sections.get(0)).rows;
                Collections.sort(rows, new RowNewComparator(rowAdapter));
                rowAdapter.rows = rows;
                activity.rowAdapter.notifyDataChanged();
                if(activity.rowAdapter.getItemCount() > 0) {
                    SeatNewAdapter seatAdapter = activity.seatAdapter;
                    // The seats come from the first row after sorting, so the row listed first and
                    // the seats shown belong together.
                    ArrayList seats = ((SectionNew)sections.get(0)).rows.get(0).seats;
                    Collections.sort(seats, new SeatNewComparator(seatAdapter));
                    seatAdapter.seats = seats;
                    activity.seatAdapter.notifyDataChanged();
                }
            }
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        SectionSeatRowActivity.resetLoading(activity);
        if(activity.loadingDialog != null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        boolean loggingEnabled = SessionManager.getInstance(activity).settings.appetizeLogEnabled;
        boolean available = SessionManager.getInstance(activity).isOfflineDataValidForVenue(activity.venue.identifier);
        // Valid offline data for this venue replaces the screen with the restored data; otherwise
        // the error dialog offers a retry through SectionSeatRowRetryCallback.
        if(available) {
            SessionManager.getInstance(activity).restoreSavedDataAndOpen(activity);
            activity.finish();
        } else {
            AppUtils.showErrorDialog(errorMessage, activity, new SectionSeatRowRetryCallback(this));
        }
    }
}
