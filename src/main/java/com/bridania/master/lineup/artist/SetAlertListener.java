/*
 * Runs when OK is pressed in the alert time picker. It reads the picked hours and minutes, looks
 * up the fragment's current event in artistData, and works out the alarm time from the event
 * start. It schedules that alarm; a 0:00 pick cancels it again and stores nothing, while any other
 * pick logs analytics and saves a Slot in network prefs. Finally it rebuilds the schedule and
 * closes the dialog.
 */
package com.bridania.master.lineup.artist;

import android.app.Dialog;
import android.view.View;
import android.widget.TimePicker;

import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.model.Event;
import com.bridania.master.model.Slot;
import com.bridania.master.StringRes;
import com.bridania.master.util.TimeUtils;

import java.util.Calendar;

/**
 * Applies the picked lead time: the alarm fires that long before the event's start, in festival
 * time as getParentId() gives its end.
 */
final class SetAlertListener implements View.OnClickListener {
	final AlertSetListener parent;
	final TimePicker picker;
	final Dialog dialog;

	SetAlertListener(final AlertSetListener parent, final TimePicker picker, final Dialog dialog) {
		this.parent = parent;
		this.picker = picker;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {

		int hours = picker.getCurrentHour();
		int min = picker.getCurrentMinute();

		final Event event = parent.fragment.artistData.eventsById.get(parent.fragment.getEventId());

		Calendar now = Calendar.getInstance();
		// Start seconds are converted to festival time and then to milliseconds; e.g. a 20:00
		// start with 1 h 30 min picked gives an alarm at 18:30 after the two subtractions.
		final long startTime = TimeUtils.userToFestivalTime(event.getStartSeconds()) * 1000;
		now.setTimeInMillis(startTime);
		now.add(Calendar.HOUR, -hours);
		now.add(Calendar.MINUTE, -min);

		Calendar nextAlarmTime = Calendar.getInstance();
		nextAlarmTime.setTimeInMillis(startTime);

		// Scheduling happens before the zero check, so a 0:00 pick sets an alarm at the start that
		// the next branch cancels by item id.
		parent.fragment.scheduleAlarm(parent.fragment.getEventId(), now);

		if (hours == 0 && min == 0) {
			// no alert to set, cancel out last alarm
			parent.fragment.cancelAlarm(event.getItemId());
		} else {
			AnalyticsTracker.trackEventWithLabel(v.getContext(),
					parent.fragment.getString(StringRes.analytics_category_event_details) + " " + parent.fragment.artist.getTitle(),
					parent.fragment.getString(StringRes.analytics_action_event_schedule),
					parent.fragment.getString(StringRes.analytics_label_alert_set));
			// set a new alert in network prefs
			PreferencesRegistry.getNetworkPrefs().addAlert(
					new Slot(event.getItemId(), hours, min));
		}

		parent.fragment.scheduleContainer.removeAllViews();
		parent.fragment.populateEvents();
		dialog.dismiss();
	}
}
