/*
 * Spinner adapter for festival days that can start with an extra "all days" entry. Day labels come
 * from each day's start time in seconds, shown in the America/Chicago time zone with shared
 * formatters. The day that matches the festival calendar's today gets the today label. Callers
 * keep selectedPosition up to date, and it drives both the drop-down highlight and getSelectedDay.
 */
package com.bridania.master.lineup.whenwhere;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridania.master.ColorRes;
import com.bridania.master.DrawableRes;
import com.bridania.master.IdRes;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.BaseSpinnerAdapter;
import com.bridania.master.model.ScheduleDay;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.AppContextHolder;
import com.bridania.master.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class ScheduleDayAdapter extends BaseSpinnerAdapter
{
	public List<ScheduleDay> days;

	/**
	 * When true, position 0 is the all-days entry and every day sits one position later.
	 */
	public boolean showAllOption;

	public int selectedPosition = 0;

	private String todayLabel;
	private String allDaysLabel;

	private Context context;

	public ScheduleDayAdapter(final Context context, final List<ScheduleDay> days)
	{
		this.days = days;
		todayLabel = context.getString(StringRes.today).toUpperCase(Locale.getDefault());
		allDaysLabel = context.getString(StringRes.all_days);

		this.context = context;

		useCustomLayout = true;
	}

	public final int getCount()
	{
		int count;
		// With no day list yet the spinner is empty, even when showAllOption is set.
		if (days == null)
			return 0;

		count = days.size();
		if (showAllOption)
			count++;

		return count;
	}

	private ScheduleDay getDay(int i)
	{
		if (showAllOption)
		{
			// The all-days entry has no day, so callers must handle null.
			if (i == 0)
				return null;

			return days.get(i - 1);
		}

		final int dayIndex;
		// Without the all-days entry, a position past the end clamps to the last day: with 3 days,
		// position 5 gives index 2. With the entry there is no clamp.
		if (i >= days.size())
		{
			dayIndex = days.size() - 1;
		}
		else
		{
			dayIndex = i;
		}
		return days.get(dayIndex);
	}

	public final Object getItem(int i)
	{
		return getDay(i);
	}

	public final long getItemId(int i)
	{
		return i;
	}

	public final View getDropDownView(int i, View view, ViewGroup parent)
	{
		boolean selected;
		view = super.getDropDownView(i, view, parent);
		selected = selectedPosition == i;
		// The selected row gets the main colour background and white text; every other row gets
		// the selector and black text.
		view.setBackgroundResource(selected ? ColorRes.main_fest_color : DrawableRes.action_bar_spinner_item_selector);
		((TextView)view.findViewById(IdRes.text1)).setTextColor(selected ? Color.WHITE : Color.BLACK);
		((TextView)view.findViewById(IdRes.text2)).setTextColor(selected ? Color.WHITE : Color.BLACK);
		return view;
	}

	public final CharSequence getDropDownText(int i)
	{
		return formatLabel(i, false);
	}

	public final CharSequence getSecondaryText(int i)
	{
		String secondary;

		if (showAllOption && i == 0)
		{
			// The all-days entry shows the range from the first day to the last, e.g. "JULY 28-31"
			// within one month or "JUL 31-AUG 2" across months in an English locale; with no days
			// the text is empty.
			if (days != null && days.size() > 0)
			{
				ScheduleDay firstDay = days.get(0);
				ScheduleDay lastDay = days.get(days.size() - 1);

				Date firstDate = new Date(firstDay.startTime * 1000L);
				Date lastDate = new Date(lastDay.startTime * 1000L);

				TimeZone tz = TimeZone.getTimeZone("America/Chicago");
				Calendar first = Calendar.getInstance(tz);
				first.setTime(firstDate);
				Calendar last = Calendar.getInstance(tz);
				last.setTime(lastDate);

				String firstDateStr;
				String lastDateStr;
				// Months are compared in Chicago time to match the zone the formatters use.
				if (first.get(Calendar.MONTH) == last.get(Calendar.MONTH))
				{
					firstDateStr = monthDayFormat.format(firstDate).toUpperCase(Locale.getDefault());
					lastDateStr = dayOfMonthFormat.format(lastDate);
				}
				else
				{
					firstDateStr = shortMonthDayFormat.format(firstDate).toUpperCase(Locale.getDefault());
					lastDateStr = shortMonthDayFormat.format(lastDate).toUpperCase(Locale.getDefault());
				}

				secondary = firstDateStr + "-" + lastDateStr;
			}
			else
			{
				secondary = "";
			}
		}
		else
		{
			ScheduleDay day = getDay(i);
			Date date = new Date(day.startTime * 1000L);
			secondary = monthDayFormat.format(date).toUpperCase(Locale.getDefault());
		}

		return secondary;

	}

	public final CharSequence getText(int i)
	{
		return context.getString(StringRes.menu_dates_spinner_title);
	}

	public final CharSequence getSubText(int i)
	{
		// The date-labels preference switches the sub text from a weekday name to a short weekday
		// followed by MM/dd.
		return formatLabel(i, PreferencesRegistry.getUserPrefs().useDateLabels());
	}

	private CharSequence formatLabel(int i, boolean shouldUseddmm)
	{
		String label;
		if (showAllOption && i == 0)
		{
			label = allDaysLabel;
		}
		else
		{
			ScheduleDay day = getDay(i);
			Date date = new Date(day.startTime * 1000L);
			new StringBuilder("ScheduleDay = ").append(day.title);
			// The day is read in Chicago time and counts as today only when its year, month and
			// day of month all equal those of TimeUtils.getFestivalCalendar().
			Calendar c = Calendar.getInstance(chicagoTimeZone, Locale.getDefault());
            c.setTime(date);
			
            Calendar today = TimeUtils.getFestivalCalendar();

			if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR) && c.get(Calendar.MONTH) == today.get(Calendar.MONTH) && c.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH))
			{
				label = todayLabel;
			}
			else
			{
				if (shouldUseddmm)
				{
					label = weekdayDateFormat.format(date).toUpperCase(Locale.getDefault());
				}
				else
				{
					label = weekdayFormat.format(date).toUpperCase(Locale.getDefault());
				}
			}
		}

		return label;
	}

	/**
	 * Read once at class load, so AppContextHolder.context must be set before first use. The
	 * shared formatters are not thread-safe; use them from one thread.
	 */
	private static final Locale LOCALE = AppContextHolder.context.getResources().getConfiguration().locale;
	private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMMM d", LOCALE);
	private static final SimpleDateFormat shortMonthDayFormat = new SimpleDateFormat("MMM d", LOCALE);
	private static final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE", LOCALE);
	private static final SimpleDateFormat dayOfMonthFormat = new SimpleDateFormat("d", LOCALE);
	private static final SimpleDateFormat weekdayDateFormat = new SimpleDateFormat("EEE MM/dd", LOCALE);

	static {
		// Every formatter prints Chicago dates, whatever the device's time zone.
		final TimeZone tz = TimeZone.getTimeZone("America/Chicago");
		monthDayFormat.setTimeZone(tz);
		shortMonthDayFormat.setTimeZone(tz);
		weekdayDateFormat.setTimeZone(tz);
		weekdayFormat.setTimeZone(tz);
		dayOfMonthFormat.setTimeZone(tz);
	}

	private static final TimeZone chicagoTimeZone = TimeZone.getTimeZone("America/Chicago");

	/**
	 * Returns null when the all-days entry is selected.
	 */
	public ScheduleDay getSelectedDay()
	{
		return getDay(selectedPosition);
	}

	/**
	 * Returns the index in days, not the adapter position, of the first day whose Chicago day of
	 * year is on or after that of date. With days at day of year 200, 201 and 202, a date on 201
	 * gives 1 and one on 210 gives 0, which is also the result when days is empty. Only the day of
	 * year is compared, not the year.
	 */
	public int findDayIndex(Calendar date)
	{
		int currentDay = date.get(Calendar.DAY_OF_YEAR);

		for (int i = 0; i < days.size(); i++)
		{
			ScheduleDay sd = days.get(i);

			Calendar c = Calendar.getInstance(chicagoTimeZone);
			c.setTimeInMillis(sd.startTime * 1000L);

			int dayOfYear = c.get(Calendar.DAY_OF_YEAR);

			if (currentDay <= dayOfYear)
			{
				return i;
			}
		}

		return 0;
	}
}
