/*
 * Represents one row of the FeaturedEvents table, which links a featured slot to an event id, and
 * can be parcelled. loadAll reads every row from the app database in ascending SortOrder and turns
 * each cursor position into an instance through FACTORY. The Parcel constructor and writeToParcel
 * share one field order.
 */
package com.bridania.master.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.ArrayList;

public class FeaturedEvent extends Model implements Parcelable {

    public static final ModelCursorFactory FACTORY = new FeaturedEventTable();

    public static final Parcelable.Creator<FeaturedEvent> CREATOR = new FeaturedEventCreator();

    public  FeaturedEvent() {
    }

    public FeaturedEvent(Parcel in) {
        featuredId  = in.readLong();
        eventId     = in.readLong();
        updatedTime = in.readLong();
        // sortOrder travels as an int, unlike the longs before it, and must stay an int on both
        // sides.
        sortOrder   = in.readInt();
        isActive    = in.readInt() == 1;
    }

    long       featuredId;
    public long eventId;
    private long       updatedTime;
    public int        sortOrder;
    boolean    isActive;

    @Override
    public final long getItemId() {
        return featuredId;
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.FEATURED_EVENT;
    }

    /**
     * Returns an empty list when the query yields no cursor or no rows. The finally block closes
     * the cursor even if fromCursor throws.
     */
    public static ArrayList<FeaturedEvent> loadAll() {
        final ArrayList<FeaturedEvent> featuredEvents = new ArrayList<>();
        Database db = DatabaseProvider.getAppDatabase();
        Cursor c = db.rawQuery("SELECT * FROM FeaturedEvents ORDER BY SortOrder ASC");
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        // FACTORY is typed as ModelCursorFactory, so its result must be cast. The
                        // cast requires FeaturedEventTable to build FeaturedEvent objects.
                        final FeaturedEvent fe = (FeaturedEvent) FACTORY.fromCursor(c);
                        featuredEvents.add(fe);
                    } while (c.moveToNext());
                }
            } finally {
                c.close();
            }
        }

        return featuredEvents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(featuredId);
        dest.writeLong(eventId);
        dest.writeLong(updatedTime);
        dest.writeInt(sortOrder);
        dest.writeInt(isActive ? 1 : 0);
    }
}
