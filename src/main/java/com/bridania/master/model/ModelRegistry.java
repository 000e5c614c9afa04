/*
 * Serves as the lookup point over the factories listed in its constructor. The constructor indexes
 * each factory by its ModelType and by each of its lookup names. getFactoryForTable answers by
 * name, and loadModel fetches one row by primary key and passes it to the matching factory's
 * fromCursor. The schema and parsing methods it inherits throw UnsupportedOperationException, so
 * for those, callers must use a factory returned by getFactoryForTable.
 */
package com.bridania.master.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.database.Database;
import com.bridania.master.database.appconfig.AppConfiguration;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;
import com.bridania.master.settings3.FestivalMode;
import com.bridania.master.settings3.PreferencesRegistry;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ModelRegistry extends ModelCursorFactory {
    private static final String TAG = ModelRegistry.class.getSimpleName();

    /**
     * Holds one factory per ModelType; loadModel looks factories up here.
     */
    private final Map<ModelType, ModelCursorFactory> tablesByType;
    /**
     * The keys are the names from getTableNames, which can differ from the SQLite name, for
     * example MapPinItems for the MapPinItem table.
     */
    private final Map<String, ModelCursorFactory> tablesByName;

    public ModelRegistry() {
        final ModelCursorFactory[] tables = new ModelCursorFactory[]{
                Artist.FACTORY,
                Event.FACTORY,
                EventArtist.factory,
                EventType.schema,
                Faq.schema,
                FaqCategory.schema,
                FeaturedArtist.schema,
                FeaturedEvent.FACTORY,
                Feed.schema,
                FilterModel.TABLE,
                ColorOverlayModel.TABLE,
                ImageOverlayModel.TABLE,
                FoodTypeModel.TABLE,
                MapPinCategoryModel.TABLE,
                MapPinItem.TABLE,
                MapPinSubType.TABLE,
                MapPinItemTypeModel.TABLE,
                MapPinType.TABLE,
                MenuItem2.TABLE,
                NewsItem.factory,
                ParkingItem.factory,
                ParkingTypeItem.factory,
                Partner.SCHEMA,
                POI.FACTORY,
                RadioHistoryEntry.SCHEMA,
                ScheduleDay.TABLE,
                Sponsor.SCHEMA,
                Stage.SCHEMA,
                StageAddress.TABLE,
                SubType.TABLE,
                Ticket.TABLE,
                TimelinePost.TABLE,
                TimelineFriend.TABLE,
                TimelineLocation.TABLE,
                VendorFoodType.factory,
                VendorReview.factory,
                EventbriteTicket.factory,
                PoiAddress.TABLE,
                Weather.factory,
                AppConfiguration.TABLE,
                MapConfiguration.store,
                Tag.TABLE,
                TagMapping.TABLE,
                com.bridania.master.geofence.GeoNotification.TABLE,

        };

        tablesByType = new HashMap<ModelType, ModelCursorFactory>();
        tablesByName = new HashMap<String, ModelCursorFactory>();
        // HashMap.put replaces earlier entries, so if two factories report the same ModelType or
        // table name, the later one in the array wins.
        for (final ModelCursorFactory table : tables) {
            tablesByType.put(table.getModelType(), table);
            for (final String name : table.getTableNames()) {
                tablesByName.put(name, table);
            }
        }
    }

    /**
     * The registry has no value for these schema methods, so each one throws.
     */
    @Override
    public String getPrimaryKey() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ModelType getModelType() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns null for a name that no listed factory reported.
     */
    @Override
    public ModelCursorFactory getFactoryForTable(final String tableName) {
        return tablesByName.get(tableName);
    }

    @Override
    public Collection<String> getTableNames() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getCreateTableSql() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getTableName() {
        throw new UnsupportedOperationException();
    }

    /**
     * Builds a SELECT on the factory's SQLite table name and primary key, with the id bound as a
     * parameter. For a ModelType that is not in the registry, table is null and building the
     * string throws NullPointerException.
     */
    @Override
    public Model loadModel(final ModelType modelType, final long id) {
        final ModelCursorFactory table = tablesByType.get(modelType);
        final String sql = "SELECT * FROM " + table.getTableName() + " WHERE " + table.getPrimaryKey() + "= ?";

        Cursor cursor;

        // News and feed entries of a festival promoter may live in the global database
        if ((modelType == ModelType.NEWS || modelType == ModelType.FEED)
                && PreferencesRegistry.getCorePrefs().getAppMode() == FestivalMode.FEST_PROMOTER
                && PreferencesRegistry.getUserPrefs().useGlobalDatabase()) {

            cursor = DatabaseProvider.getGlobalDatabase().rawQuery(sql, new String[]{String.valueOf(id)});

        } else {
            cursor = DatabaseProvider.getAppDatabase().rawQuery(sql, new String[]{String.valueOf(id)});
        }

        try {
            // A count other than 1 is only logged: with several rows the first one is still
            // returned, and with none the method returns null.
            if (cursor.getCount() != 1) {
                Log.e(TAG, "Result set not of size 1");
                Log.e(TAG, "ModelType: " + modelType);
                Log.e(TAG, "Id: " + id);
            }
            if (cursor.moveToFirst()) {
                return table.fromCursor(cursor);
            } else {
                return null;
            }
        } finally {
            // The cursor is closed after fromCursor returns, so factories must copy every value
            // out of the row before returning. MapPinItemTable.fromCursor also runs its subtype
            // query while this cursor is still open.
            cursor.close();
        }
    }

    @Override
    public Model fromCursor(final Cursor cursor) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ContentValues getContentValues(final com.google.gson.stream.JsonReader jsonObject, final ModelCursorFactory table, final Database db) {
        throw new UnsupportedOperationException();
    }
}
