/*
 * A stored geofence message whose fields mirror the GeoNotifications table. Latitude and longitude
 * are filled in when a row is read rather than stored. isActive decides whether the message may
 * still be shown, from its display count and a date window. save writes the current values back,
 * updating the row with the same id or inserting a new one. ReceiveTransitionsIntentService reads
 * these through TABLE, shows the active ones and saves the raised display count.
 */
package com.bridania.master.geofence;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.util.TimeUtils;

public class GeoNotification extends Model {

	static final String TAG = GeoNotification.class.getSimpleName();
	
	/**
	 * Primary key of the row. It is also matched against triggering geofence request ids and used
	 * as the notification id.
	 */
	public long geoNotificationId;
	public long radius;
    public String message;
	/**
	 * startDate and endDate are compared with TimeUtils.getFestivalTime in isActive, and both ends
	 * count as inside the window.
	 */
	public long startDate;
	public long endDate;
	/**
	 * 0 means the notification is tied to a stage, whose coordinates GeoNotificationTable looks up
	 * by linkingId.
	 */
	public int linkingTypeId;
	public long linkingId;
	/**
	 * Once displayCount reaches this value, isActive returns false.
	 */
	public int maxDisplayCount;
	public int displayCount;
	public boolean displayOnEntry;
	/**
	 * Not written by save. GeoNotificationTable.fromCursor derives them from the linked stage or
	 * from the default geofences.
	 */
	public double latitude;
	public double longitude;
    
    /**
     * Shared table description and row reader; callers use it for getAll and fromCursor.
     */
    public static final GeoNotificationTable TABLE = new GeoNotificationTable();
    
    public GeoNotification() {}
    
	/**
	 * Notifications built here always link to a stage (type 0), start with a display count of 0
	 * and may be shown at most twice.
	 */
	public GeoNotification(long id, long radius, String msg,
			long startDate, long endDate, long linkingId,
			boolean displayOnEntry, double lat, double lon) {
		this.geoNotificationId = id;
		this.radius = radius;
		this.message = msg;
		this.startDate = startDate;
		this.endDate = endDate;
		this.linkingTypeId = 0;
		this.linkingId = linkingId;
		this.maxDisplayCount = 2;
		this.displayCount = 0;
		this.displayOnEntry = displayOnEntry;
		this.latitude = lat;
		this.longitude = lon;
	}
    
    /**
     * Only the id is set, and every other field keeps its default. A null id throws when it is
     * unboxed.
     */
    public GeoNotification(Long id) {
        this.geoNotificationId = id;
    }

    @Override
    public final long getId() {
        return geoNotificationId;
    }

    public final boolean isActive() {
        
        // Example: with maxDisplayCount 2 and displayCount 2 this is true, so the notification is
        // used up.
        boolean hasBeenDisplayed = displayCount >= maxDisplayCount;
        
        long currentTime = TimeUtils.getFestivalTime();
        // Example: with startDate 100 and endDate 200, a current time of 200 is inside the window,
        // while 99 or 201 is out of date.
        boolean outOfDate = !(currentTime <= endDate && currentTime >= startDate);
        
        return !(hasBeenDisplayed || outOfDate);
    }
    
    @Override
    public final ModelType getModelType() {
        return ModelType.GEOFENCE;
    }

    public final void save() {
        ContentValues cv = new ContentValues();

        cv.put(GeoNotificationTable.COL_GEONOTIFICATIONID, Long.valueOf(geoNotificationId));
        cv.put(GeoNotificationTable.COL_RADIUS, Long.valueOf(radius));
        cv.put(GeoNotificationTable.COL_MESSAGE, message);
        cv.put(GeoNotificationTable.COL_STARTDATE, Long.valueOf(startDate));
        cv.put(GeoNotificationTable.COL_ENDDATE, Long.valueOf(endDate));
        cv.put(GeoNotificationTable.COL_LINKTYPEID, Integer.valueOf(linkingTypeId));
        cv.put(GeoNotificationTable.COL_LINKINGID, Long.valueOf(linkingId));
        cv.put(GeoNotificationTable.COL_MAXDISPLAYCOUNT, Integer.valueOf(maxDisplayCount));
        cv.put(GeoNotificationTable.COL_DISPLAYCOUNT, Integer.valueOf(displayCount));
        cv.put(GeoNotificationTable.COL_DISPLAYONENTRY, Boolean.valueOf(displayOnEntry));

        // The id read back from the values equals geoNotificationId. If reading throws, 0 is used
        // for the lookup and the update.
        long id = 0;
        try {
            id = cv.getAsLong(GeoNotificationTable.COL_GEONOTIFICATIONID);
        } catch (Exception e) {
            Log.e(TAG, GeoNotificationTable.T_GEONOTIFICATIONS + " " + GeoNotificationTable.COL_GEONOTIFICATIONID + " caused an error");
            e.printStackTrace();
        }

        Database db = DatabaseProvider.getAppDatabase();
        Cursor c = db.rawQuery("SELECT " + GeoNotificationTable.COL_GEONOTIFICATIONID + " FROM "
                + GeoNotificationTable.T_GEONOTIFICATIONS + " WHERE " + GeoNotificationTable.COL_GEONOTIFICATIONID + "=?", new String[]{String.valueOf(id)});

        // GeoNotificationId is the primary key, so at most one row can match.
        boolean entryExists = c.moveToFirst();

        c.close();

        long result;
        // result becomes the number of updated rows or, for an insert, 1 or 0. It is only logged.
        if (entryExists) {
            // Update all data for the specific GeoNotificationId with the provided data
            result = db.update(GeoNotificationTable.T_GEONOTIFICATIONS, cv, GeoNotificationTable.COL_GEONOTIFICATIONID + "=?",  new String[]{
                    String.valueOf(id)
            });
        } else {
            // Add an entry with the provided data; count one row on success
            result = db.insert(GeoNotificationTable.T_GEONOTIFICATIONS, cv) != -1L ? 1 : 0;
        }

        Log.e(TAG, "Rows effected by update: " + result);
    }

    @Override
    public boolean equals(Object o) {
        // Two notifications are equal when their ids match, whatever their other fields hold.
        if (o instanceof GeoNotification) {
            return geoNotificationId == ((GeoNotification)o).geoNotificationId;
        } else {
            return super.equals(o);
        }
    }
    
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        sb.append("--------------" + super.toString() + "--------------").append("\n");
        sb.append("mId:" + geoNotificationId).append("\n");
        sb.append("mRadius:" + radius).append("\n");
        sb.append("mMessage:" + message).append("\n");
        sb.append("mStartDate:" + startDate).append("\n");
        sb.append("mEndDate:" + endDate).append("\n");
        sb.append("mLinkingTypeId:" + linkingTypeId).append("\n");
        sb.append("mLinkingId:" + linkingId).append("\n");
        sb.append("mMaxDisplayCount:" +maxDisplayCount).append("\n");
        sb.append("mDisplayCount:" + displayCount).append("\n");
        sb.append("mDisplayOnEntry:" + displayOnEntry).append("\n");
        sb.append("mLat:" + latitude).append("\n");
        sb.append("mLon:" + longitude).append("\n");
        sb.append("--------------" + super.toString() + "--------------");

        return sb.toString();

    }
}
