/*
 * Caches the child views of one event row. EventListAdapter looks them up once per inflated row
 * and reuses them whenever the row is recycled. The constructor fills all five view fields.
 */
package com.valtetro.android.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetro.android.R;

final class EventViewHolder {
    final EventListAdapter adapter;
    public TextView name;
    public TextView stadiumName;
    public ImageView image;
    public TextView distance;
    public TextView date;

    public EventViewHolder(EventListAdapter adapter, View view) {
        this.adapter = adapter;
        this.name = (TextView)view.findViewById(R.id.event_name);
        this.stadiumName = (TextView)view.findViewById(R.id.stadium_name);
        this.image = (ImageView)view.findViewById(R.id.event_image);
        this.distance = (TextView)view.findViewById(R.id.distance);
        this.date = (TextView)view.findViewById(R.id.date);
    }
}
