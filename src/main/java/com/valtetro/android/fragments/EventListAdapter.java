/*
 * Binds Event objects to list rows: name, stadium, a combined time-and-date label, an image and a
 * distance label, plus a click listener for each row. Row views are recycled through an
 * EventViewHolder stored in the view tag. Images go through ImageLoaderHelper with a stub
 * drawable, and a finished image load makes the frame visible through EventImageLoadListener.
 */
package com.valtetro.android.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valtetro.android.R;
import com.valtetro.android.data.Event;
import com.valtetro.android.adapter.ImageLoaderHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

final class EventListAdapter extends ArrayAdapter<Event> {
    final EventFragment fragment;
    private LayoutInflater inflater;


    public EventListAdapter(EventFragment fragment, Context context, ArrayList events) {
        super(context, 0, events);
        this.fragment = fragment;
        this.inflater = (LayoutInflater)fragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public final View getView(int position, View convertView, ViewGroup parent) {
        EventViewHolder holder;
        // A new row is inflated only when there is no view to recycle. The holder is cached in the
        // tag so later binds skip the view lookups.
        if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.row_event_list, parent, false);
            holder = new EventViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (EventViewHolder)convertView.getTag();
        }

        final Event event = this.getItem(position);
        holder.name.setText(event.name);
        holder.stadiumName.setText(event.stadiumName);
        String eventDate = event.date;
        String eventDateTime = event.date + " " + event.time;
        String formattedDate = "";
        String formattedTime = "";
        // The date must match yyyy-MM-dd and is shown as MMM dd, yyyy. If parsing fails, only the
        // stack trace is printed and the date part stays empty.
        SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        SimpleDateFormat dateFormat;
        try {
            Date parsedDate = dateParser.parse(eventDate);
            dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
            formattedDate = dateFormat.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The time is parsed from the date and time together, so a bad date also blanks the time
        // part, and a time without seconds fails this pattern. The result is shown as hh:mm aa.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        try {
            Date parsedDateTime = dateFormat.parse(eventDateTime);
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
            formattedTime = timeFormat.format(parsedDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        TextView dateView = holder.date;
        // Time comes first, then the date. If both parses fail, the label is just ", ".
        StringBuilder dateText = new StringBuilder();
        dateText.append(formattedTime);
        dateText.append(", ");
        dateText.append(formattedDate);
        dateView.setText(dateText.toString());

        // Only the first image's URL is used. With no images, the loader gets a null URL and shows
        // the stub drawable.
        if (this.getItem(position).images != null && this.getItem(position).images.size() > 0) {
            ImageLoaderHelper.displayImageWithListener(this.fragment.context, event.images.get(0).url, holder.image, R.drawable.event_stub, new EventImageLoadListener(this, convertView));
        } else {
            ImageLoaderHelper.displayImage(this.fragment.context, null, holder.image, R.drawable.event_stub);
        }

        // A missing or negative distance hides the label but keeps its space. Above 1.0, the raw
        // double is shown with " miles" (for example, 2.5 gives "2.5 miles"); values from 0.0 to
        // 1.0 show "You are here".
        if(event.distance != null && event.distance >= 0.0) {
            holder.distance.setVisibility(View.VISIBLE);
            String.valueOf(event.distance);
            if(event.distance > 1.0) {
                StringBuilder distanceText = new StringBuilder();
                distanceText.append(event.distance);
                distanceText.append(" miles");
                String distanceLabel = distanceText.toString();
                holder.distance.setText(distanceLabel);
            } else {
                holder.distance.setText("You are here");
            }
        } else {
            holder.distance.setVisibility(View.INVISIBLE);
        }

        // A fresh listener is set on every bind, so a recycled row opens the event it now shows.
        View.OnClickListener rowClickListener = new EventRowClickListener(this, event);
        convertView.setOnClickListener(rowClickListener);
        return convertView;
    }
}
