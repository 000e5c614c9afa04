/*
 * Holds the six views of one venue row and the adapter that created it. The views are looked up by
 * id once, when the row is inflated, so VenueListAdapter.getView can rebind them on reuse without
 * searching the row again.
 */
package com.valtetro.android.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetro.android.R;

final class VenueViewHolder {
    final VenueListAdapter adapter;
    public TextView venueName;
    public TextView eventName;
    public ImageView venueImage;
    public TextView date;
    public TextView distance;
    public TextView closedLabel;

    public VenueViewHolder(VenueListAdapter venueAdapter, View view) {
        this.adapter = venueAdapter;
        venueName = (TextView) view.findViewById(R.id.venue_name);
        eventName = (TextView) view.findViewById(R.id.event_name);
        venueImage = (ImageView) view.findViewById(R.id.venue_image);
        date = (TextView) view.findViewById(R.id.date);
        distance = (TextView) view.findViewById(R.id.distance);
        closedLabel = (TextView) view.findViewById(R.id.closed);
    }
}
