/*
 * Draws the time headers in the event list. isSameSection hands both events to isNewTime, which
 * compares their start seconds. bindView fills a small separator with the start time, or TBD, and
 * tags it with that second.
 */
package com.bridania.master.lineup.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.adapter.SectionRenderer;
import com.bridania.master.model.Event;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;

/**
 * A sectioned adapter that handles rendering the correct time info in headers
 * in the event list
 * 
 */

public final class TimeSeparatorAdapter implements SectionRenderer {

    private final LayoutInflater inflater;

    public TimeSeparatorAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean isSameSection(Object object, Object other) {
        return isNewTime((Event) object, (Event) other);
    }

    /**
     * This returns true for a null first event or for differing start seconds; two events that
     * both start at 72000 give false.
     */
    public static boolean isNewTime(Event a, Event b) {
        if (a == null || a.getStartSeconds() != b.getStartSeconds()) {
            return true;
        }
        return false;
    }

    @Override
    public View bindView(Object object, View convertView) {
        return bindTimeView((Event) object, convertView);
    }
    
    public View bindTimeView(Event event, View convertView){
        // Only a new view is inflated; a recycled view keeps its layout and gets new text and a
        // new tag.
        if (convertView == null) {
            convertView = inflater.inflate(
                    LayoutRes.list_separator_small,
                    null);
        }

        long epochSeconds = event.getStartSeconds();

        final TextView text = (TextView) convertView.findViewById(IdRes.text);

        // The core toggle picks 12-hour or 24-hour formatting, and the user setting for undecided
        // times overrides both with the literal TBD.
        if(!PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_24_HOUR_TIME_ENABLED)) {
            text.setText(PreferencesRegistry.getUserPrefs().areTimesTbd() ? "TBD" : DateFormatter.formatTime(epochSeconds));
        } else {
            text.setText(PreferencesRegistry.getUserPrefs().areTimesTbd()?"TBD":DateFormatter.formatTime24Hour(epochSeconds));
        }
        // The tag holds the boxed start second of the event shown.
        convertView.setTag(epochSeconds);

        return convertView;
    }
}
