package com.bridania.master.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.bridania.master.StringRes;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCursorFactory;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.settings3.PreferencesRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One schedule day running from startTime to endTime, in seconds since the epoch (equals
 * multiplies by 1000 to get milliseconds). It is Parcelable so it can be passed between Android
 * components.
 */
public class ScheduleDay extends Model implements Parcelable {
	
	private boolean flagged;

    public String title;
    public long startTime;
    public long endTime;
    long dayId;
    String label;

	public static final String TAG = ScheduleDay.class.getSimpleName();

    public ScheduleDay() {}
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Reordering one side without
	 * the other shifts every later field.
	 */
	ScheduleDay(Parcel in) {
	    dayId = in.readLong();
		title = in.readString();
		startTime = in.readLong();
		endTime = in.readLong();
		label = in.readString();
		// flagged travels as an int: 1 for true, 0 for false.
		flagged = in.readInt() == 1;
	}
	
	public static final Parcelable.Creator<ScheduleDay> CREATOR = new Parcelable.Creator<ScheduleDay>() {
		public ScheduleDay createFromParcel(Parcel in) {
			return new ScheduleDay(in);
		}
		
		public ScheduleDay[] newArray(int size) {
			return new ScheduleDay[size];
		}
	};

    public static final ModelCursorFactory TABLE = new ScheduleDaySchema();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
	    // The order here must match the Parcel constructor: dayId, title, startTime, endTime,
	    // label, flagged.
	    out.writeLong(dayId);
		out.writeString(title);
		out.writeLong(startTime);
		out.writeLong(endTime);
		out.writeString(label);
        out.writeInt(flagged ? 1 : 0 );
	}

	/**
	 * The tag name depends on an exact, case-sensitive match of the festival name preference. Any
	 * other value gives "ScheduleDayStart".
	 */
	public static String getStartTagName() {
		if(PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_FESTIVAL_NAME).equals("BET Experience '13")) {
			return "ScheduleDayBegin";
		} else {
			return "ScheduleDayStart";
		}
	}

    /*
     * Overrides equals(Object o) method.  This allows us to compare days if they are
     * visually "equal" as well as literally.
     * 
     * Two days are equal if they have the same id, or if they occur on the same
     * month and day.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof ScheduleDay) {
            ScheduleDay sd2 = (ScheduleDay)o;
            // startTime is in seconds and Date takes milliseconds, so 1700000000 becomes
            // 1700000000000. getMonth and getDate use the device's default time zone, so the
            // result can change with the zone.
            Date date = new Date(sd2.startTime * 1000);
            Date date2 = new Date(startTime * 1000);
            if (dayId == sd2.dayId) {
                return true;
            }
            else if (date.getMonth() == date2.getMonth() && date.getDate() == date2.getDate()) {
                return true;
            }
        }
        return super.equals(o);
    }

    @Override
    public final Model.ModelType getModelType() {return Model.ModelType.SCHEDULE_DAY;}

    @Override
    public final long getId() { return dayId; }

    /**
     * Returns a list of all ScheduleDay models that have entries in the database.
     */
    public static List<ScheduleDay> getAllDays() {
        // With every flag false, only the last branch of queryDays applies, so every day that
        // loads is returned.
        return queryDays(false, false, false, 0, 0);
    }

    /** 
     * Returns a list of ScheduleDays that have events.
     */
    public static List<ScheduleDay> getDaysWithEvents() {
        List<ScheduleDay> days = queryDays(true, false, false, 0, 0);
        new StringBuilder().append("getDaysWithEvents(): retrieved ").append(days.size()).append(" days").toString();
        return days;
    }

    /**
     * Returns only days for the provided stage that have events
     *
     * @return List of all days that have events in @param stageId
     */
    public static List<ScheduleDay> getDaysForStage(long stageId) {
        // Stage filter only. The event type argument is unused, so it is passed as 0.
        return queryDays(false, true, false, stageId, 0);
    }

    /**
     * Returns only days that have events of the provided event type
     * 
     * @param eventType Only return Days with events of type id eventType
     * @return List of all days that have events with type id of @param eventType 
     */
    public static List<ScheduleDay> getDaysForEventType(long eventType) {
    	return queryDays(false, false, true, 0, eventType);
    }

    /**
     * @param getDaysWithEvents Applies the filter that will return only days that have events
     * @param filterStageEvent Applies the filter that will only return days that have events
     *                         at the stage stageId
     * @param filterType Applies the filter that will only return days that have events with
     *                         type id eventId
     * @param stageId The id of the Stage to filter events by
     * @param eventId The event type id to filter events by
     */
    private static List<ScheduleDay> queryDays(
                            boolean getDaysWithEvents, boolean filterStageEvent, boolean filterType, long stageId, long eventId) {
        // Each id is loaded separately, and a failure skips only that id. When several flags are
        // set, the else-if chain keeps a day if any enabled filter matches.
        List<Long> ids = ModelQueries.getScheduleDayIds(DatabaseProvider.getAppDatabase());
        List<ScheduleDay> daysWithEvents = new ArrayList<ScheduleDay>();
        for(long id : ids) {
            ScheduleDay day;

            try {
                day = (ScheduleDay) ModelManager.getInstance().getModel(Model.ModelType.SCHEDULE_DAY, id, true);
            } catch (Exception e) {
                // Catching here keeps one unreadable row from emptying the whole list.
                Log.e(TAG, "Null ScheduleDay model returned from id " + id, e);
                continue;
            }

            if (filterType && hasEventsOfType(eventId, day.startTime, day.endTime)) {
                 // contains uses equals, so a later day with a different id but the same month and
                 // date is dropped. The day that comes first in ids is kept.
                 if(!daysWithEvents.contains(day))
                     daysWithEvents.add(day);
            }
            else if (filterStageEvent && hasEventsInStage(stageId, day.startTime, day.endTime)) {
                if(!daysWithEvents.contains(day))
                    daysWithEvents.add(day);
            }
            else if (getDaysWithEvents && hasEventsBetween(day.startTime, day.endTime)) {
                if(!daysWithEvents.contains(day))
                    daysWithEvents.add(day);
            }
            else if (!getDaysWithEvents && !filterStageEvent && !filterType) {
                if(!daysWithEvents.contains(day))
                    daysWithEvents.add(day);
            }
        }

        new StringBuilder().append("Schedule day filtering finished /n ").append("Retrieved ").append(daysWithEvents.size()).append(" days with events");
        // Sorting here makes the output order independent of the id order.
        Collections.sort(daysWithEvents, new ScheduleDayComparator());
        return daysWithEvents;
    }


	/**
	 * Used by queryDays() to determine whether to include a day in the list of
	 * days
	 *
     * @param start The start date/time to query all events larger than
     * @param end The end date/time to query all events smaller than
	 */
	private static boolean hasEventsBetween(long start, long end) {
		// The window is half-open: an event starting exactly at end counts for the next day. Only
		// existence matters, and moveToFirst is true when at least one row matches.
		String stmt = "SELECT EventId FROM Events WHERE StartTime >= ? AND StartTime < ?";
		String[] selectionArgs = new String[] { String.valueOf(start), String.valueOf(end) };
		Cursor cursor = DatabaseProvider.getAppDatabase().rawQuery(stmt, selectionArgs);
		try {
			return cursor.moveToFirst();
		} finally {
			// Closing in finally releases the cursor even if moveToFirst throws.
			cursor.close();
		}
	}

    /**
     * Used by queryDays() to determine whether to include a day in the list of
     * days when filtering events of a particular stage.
     *
     * @param start The start date/time to query all events larger than
     * @param end The end date/time to query all events smaller than
     * @param stage The stage id to query events occurring during
     */
    private static boolean hasEventsInStage(long stage, long start, long end) {
        // Same half-open window as hasEventsBetween, narrowed to one StageId. The order of the
        // arguments follows the placeholders.
        String stmt = "SELECT EventId FROM Events WHERE StartTime >= ? AND StartTime < ? AND StageId=?";
        String[] selectionArgs = new String[] { String.valueOf(start), String.valueOf(end), String.valueOf(stage) };
        Cursor cursor = DatabaseProvider.getAppDatabase().rawQuery(stmt, selectionArgs);
        try { return cursor.moveToFirst(); } finally { cursor.close(); }
    }

    /**
     * Used by queryDays() to determine whether to include a day in the list of
     * days when filtering events of a particular event type.
     *
     * @param start The start date/time to query all events larger than
     * @param end The end date/time to query all events smaller than
     * @param eventId The event type id to query events by
     */
    private static boolean hasEventsOfType(long eventId, long start, long end) {
        // EventTypeId is compared with the eventId parameter, which holds an event type id.
        String stmt = "SELECT EventId FROM Events WHERE StartTime >= ? AND StartTime < ? AND EventTypeId=?";
        String[] selectionArgs = new String[] { String.valueOf(start), String.valueOf(end), String.valueOf(eventId) };
        Cursor cursor = DatabaseProvider.getAppDatabase().rawQuery(stmt, selectionArgs);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
