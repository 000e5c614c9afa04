/*
 * Handles a tap on an event's alert control in the artist detail screen. It clears any existing
 * alarm for the event. If the artist has already played, it only shows a notice; otherwise it
 * opens a picker for how long before the start to be reminded. TimeChangedListener keeps the
 * picker's label in step. Its OK button hands the chosen hours and minutes to SetAlertListener,
 * which schedules the new alarm.
 */
package com.bridania.master.lineup.artist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.model.Event;
import com.bridania.master.util.TimeUtils;

final class AlertSetListener implements View.OnClickListener {
	final ArtistDetailFragment fragment;
	final long eventId;
	final Event event;
	final ArtistScheduleItem scheduleItem;

	AlertSetListener(final ArtistDetailFragment fragment, final long eventId, final Event event, final ArtistScheduleItem scheduleItem) {
		this.fragment = fragment;
		this.eventId = eventId;
		this.event = event;
		this.scheduleItem = scheduleItem;
	}

	@Override
	public final void onClick(View v) {
		//edit alert
		fragment.eventId = (Long) v.getTag();

		// The old alarm is cancelled before the branch below, so it is gone even when no new one
		// can be set.
		fragment.cancelAlarm(eventId);

		// Once festival-adjusted now reaches the start seconds, no lead time can fall before the
		// start, so only an info dialog is shown.
		if (TimeUtils.getFestivalAdjustedTime() >= event.getStartSeconds()) {
			final AlertDialog.Builder alert = new AlertDialog.Builder(fragment.getActivity());
			alert.setMessage(fragment.getString(StringRes.artist_detail_already_played, fragment.artist.getTitle()));
			alert.setPositiveButton(StringRes.general_ok, new AlertDismissListener(this));
			alert.show();
		} else {
			final Dialog timePicker = new Dialog(fragment.getActivity());
			timePicker
			.requestWindowFeature(Window.FEATURE_NO_TITLE);
			timePicker.setContentView(LayoutRes.time_picker_dialog);

			final TextView durationTitle = (TextView) timePicker
			.findViewById(IdRes.title);

			final Button okButton = (Button) timePicker
			.findViewById(IdRes.ok);

			TimePicker mTimePicker = (TimePicker) timePicker
			.findViewById(IdRes.timePicker);
			mTimePicker.setIs24HourView(true);

			// The picker opens at 0:00, which SetAlertListener treats as no alert.
			int hour = 0;
			int min = 0;

			mTimePicker.setCurrentHour(hour);
			mTimePicker.setCurrentMinute(min);

			durationTitle.setText(fragment.getString(StringRes.duration_title1) + " "
					+ mTimePicker.getCurrentHour() + " "
					+ fragment.getString(StringRes.duration_title2) + " "
					+ mTimePicker.getCurrentMinute() + " "
					+ fragment.getString(StringRes.duration_title3));

			mTimePicker
			.setOnTimeChangedListener(new TimeChangedListener(this, durationTitle));

			okButton.setOnClickListener(new SetAlertListener(this, mTimePicker, timePicker));
			timePicker.show();

			fragment.newInstance(scheduleItem.artistId, eventId);
		}
	}
}
