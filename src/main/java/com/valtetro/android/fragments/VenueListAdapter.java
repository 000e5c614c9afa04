/*
 * Adapts a list of venues to rows of the venue list. getView reuses a row and its VenueViewHolder
 * when the list passes one back. It fills the row from the venue at that position and attaches a
 * click listener that selects that venue in VenueFragment. Because rows are recycled, every view's
 * visibility and text is set on each call.
 */
package com.valtetro.android.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.valtetro.android.R;
import com.valtetro.android.adapter.ImageLoaderHelper;
import com.valtetro.android.data.Venue;

import java.util.ArrayList;

final class VenueListAdapter extends ArrayAdapter<Venue> {
    final VenueFragment fragment;
    private LayoutInflater inflater;

    public VenueListAdapter(VenueFragment fragment, Context context, ArrayList<Venue> venues) {
        super(context, 0, venues);
        this.fragment = fragment;
        // The inflater comes from the fragment's context, not from the context passed to this
        // constructor.
        inflater = (LayoutInflater) fragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    @SuppressLint({"SimpleDateFormat"})
    public final View getView(int position, View view, ViewGroup parent) {
        VenueViewHolder venueViewHolder;
        // A null view means there is no row to recycle. A new row is inflated and its holder is
        // stored as the tag, which later calls read back.
        if (view == null) {
            view = inflater.inflate(R.layout.row_venue_list, parent, false);
            venueViewHolder = new VenueViewHolder(this, view);
            view.setTag(venueViewHolder);
        } else {
            venueViewHolder = (VenueViewHolder) view.getTag();
        }
        Venue venue = getItem(position);
        venueViewHolder.venueName.setText(venue.name);
        String eventSubtitle = getItem(position).getEventSubtitle();
        // Both event lines hide together when the subtitle is null or empty. INVISIBLE keeps their
        // space in the layout.
        if (eventSubtitle == null || eventSubtitle.length() <= 0) {
            venueViewHolder.eventName.setVisibility(View.INVISIBLE);
            venueViewHolder.date.setVisibility(View.INVISIBLE);
        } else {
            venueViewHolder.eventName.setVisibility(View.VISIBLE);
            venueViewHolder.date.setVisibility(View.VISIBLE);
            venueViewHolder.eventName.setText(getItem(position).getEventSubtitle());
            venueViewHolder.date.setText(getItem(position).getEventTitle());
        }
        if (venue.distance != null) {
            venueViewHolder.distance.setVisibility(View.VISIBLE);
            // Distances over one mile show with units, e.g. "2.4" gives "2.4 miles". A distance of
            // 1 or less, such as "0.8", shows "You are here".
            if (Float.parseFloat(venue.distance) > 1.0d) {
                venueViewHolder.distance.setText(venue.distance + " miles");
            } else {
                venueViewHolder.distance.setText("You are here");
            }
        } else {
            venueViewHolder.distance.setVisibility(View.INVISIBLE);
        }
        // Only an isOpen of 0 shows the closed label. Any other value hides it.
        if (venue.isOpen == 0) {
            venueViewHolder.closedLabel.setVisibility(View.VISIBLE);
        } else {
            venueViewHolder.closedLabel.setVisibility(View.INVISIBLE);
        }
        if (venue.imageUrl == null || venue.imageUrl.length() <= 0) {
            ImageLoaderHelper.displayImage(fragment.context, null, venueViewHolder.venueImage, R.drawable.event_stub);
        } else {
            ImageLoaderHelper.displayImageWithListener(fragment.context, venue.imageUrl, venueViewHolder.venueImage, R.drawable.event_stub, new VenueImageLoadingListener(this, view));
        }
        // A new listener is set on every bind, so a recycled row opens the venue it now shows, not
        // the one it showed before.
        view.setOnClickListener(new VenueItemClickListener(this, venue));
        return view;
    }
}
