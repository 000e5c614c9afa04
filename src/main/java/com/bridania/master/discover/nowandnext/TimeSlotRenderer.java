/*
 * Renders section headers for the now-and-next list. Each header shows the formatted start time of
 * a TimeSlotItem, and the section test compares the start times of neighbouring items.
 */
package com.bridania.master.discover.nowandnext;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.SectionRenderer;
import com.bridania.master.util.DateFormatter;

public final class TimeSlotRenderer implements SectionRenderer {
    private final LayoutInflater inflater;

    @Override
    public final View bindView(Object data, View convertView) {
        TimeSlotItem item = (TimeSlotItem) data;
        // Inflates the small separator layout only when no recycled view is passed. A recycled
        // header is rebound in place.
        if (convertView == null) {
            convertView = this.inflater.inflate(LayoutRes.list_separator_small, null);
        }
        long startTime = item.time;
        TextView header = (TextView) convertView.findViewById(IdRes.text);
        header.setText(DateFormatter.formatTime(startTime));
        // Tags the view with the boxed start time, so the header's time can be read back from the
        // view itself.
        convertView.setTag(Long.valueOf(startTime));
        return convertView;
    }

    @Override
    public final boolean isSameSection(Object oldItem, Object newItem) {
        TimeSlotItem oldTime = (TimeSlotItem) oldItem;
        TimeSlotItem newTime = (TimeSlotItem) newItem;
        // Returns true when there is no previous item or the start times differ, and false when
        // both share a start time. newItem is dereferenced unchecked, so it must not be null.
        if (oldTime == null || oldTime.time != newTime.time) {
            return true;
        }
        return false;
    }

    public TimeSlotRenderer(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
    }
}
