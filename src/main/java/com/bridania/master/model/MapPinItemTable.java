/*
 * Describes the MapPinItem SQLite table for the model layer: the columns it registers, its create
 * statement, and how a cursor row becomes a MapPinItem. fromCursor runs a second query through
 * SubType.TABLE for each row to attach that item's subtypes. The two static helpers query the same
 * table directly by MapPinId to find the lowest starting price and the highest ending price of a
 * pin's items, and each closes its cursor in a finally block.
 */
package com.bridania.master.model;

import android.database.Cursor;
import android.util.Log;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.DoubleColumn;
import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

@SuppressWarnings("WeakerAccess")
public final class MapPinItemTable extends ModelCursorFactory {
    /**
     * Registers a reader for each listed column: LongColumn for ids and counts, DoubleColumn for
     * prices and the rating, and JsonStringFieldReader for the text fields.
     */
    MapPinItemTable() {
        addColumn("MapPinItemId", new LongColumn("MapPinItemId"));
        addColumn("Likes", new LongColumn("Likes"));
        addColumn("MapPinId", new LongColumn("MapPinId"));
        addColumn("MapPinItemBigImageUrl", new JsonStringFieldReader("MapPinItemBigImageUrl"));
        addColumn("MapPinItemDescription", new JsonStringFieldReader("MapPinItemDescription"));
        addColumn("MapPinItemListViewImageUrl", new JsonStringFieldReader("MapPinItemListViewImageUrl"));
        addColumn("MapPinMasterImageUrl", new JsonStringFieldReader("MapPinItemMasterImageUrl"));
        addColumn("MapPinItemName", new JsonStringFieldReader("MapPinItemName"));
        addColumn("MapPinOriginalImageUrl", new JsonStringFieldReader("MapPinItemOriginalImageUrl"));
        addColumn("MapPinItemPrice", new DoubleColumn("MapPinItemPrice"));
        addColumn("MapPinItemSmallImageUrl", new JsonStringFieldReader("MapPinItemSmallImageUrl"));
        addColumn("MapPinItemSort", new LongColumn("MapPinItemSort"));
        addColumn("Tries", new LongColumn("Tries"));
        addColumn("MapPinItemAverageRating", new DoubleColumn("MapPinItemAverageRating"));
        addColumn("NumberOfReviews", new LongColumn("NumberOfReviews"));
        addColumn("PriceFrom", new DoubleColumn("PriceFrom"));
        addColumn("PriceTo", new DoubleColumn("PriceTo"));
    }

    /**
     * MapPinItemId is the integer primary key, so each item id holds at most one row; the
     * statement does nothing when the table already exists.
     */
    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS MapPinItem(MapPinItemId INTEGER PRIMARY KEY,IsRemoved INTEGER,Likes INTEGER,MapPinId INTEGER,MapPinItemBigImageUrl TEXT,MapPinItemDescription TEXT,MapPinItemListViewImageUrl TEXT,MapPinItemMasterImageUrl TEXT,MapPinItemName TEXT,MapPinItemOriginalImageUrl TEXT,MapPinItemPrice DOUBLE,MapPinItemSmallImageUrl TEXT,MapPinItemSort INTEGER,Tries INTEGER,MapPinItemAverageRating DOUBLE,NumberOfReviews INTEGER,IsUserMenu INTEGER,IsUserTried INTEGER,IsDirty INTEGER,TriedTime INTEGER,PriceFrom DOUBLE,PriceTo DOUBLE)";
    }

    @Override
    public String getPrimaryKey() {
        return "MapPinItemId";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.MAP_PIN_ITEM;
    }

    /**
     * ModelRegistry finds this factory under these names through getFactoryForTable. They differ
     * from getTableName, which ModelRegistry.loadModel puts into its SELECT.
     */
    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("MapPinItems");
    }

    @Override
    public String getTableName() {
        return "MapPinItem";
    }

    /**
     * Copies each column of the current row into a new MapPinItem, then loads the item's subtypes
     * from the app database by its MapPinItemId, so itemId must be set before that last step. The
     * price columns go through getPrice and the rating through getDouble.
     */
    @Override
    public Model fromCursor(Cursor cursor) {
        MapPinItem model = new MapPinItem();
        model.itemId = getLong(cursor, "MapPinItemId");
        model.likes = getLong(cursor, "Likes");
        model.mapPinId = getLong(cursor, "MapPinId");
        model.bigImageUrl = getString(cursor, "MapPinItemBigImageUrl");
        model.description = getString(cursor, "MapPinItemDescription");
        model.listViewImageUrl = getString(cursor, "MapPinItemListViewImageUrl");
        model.masterImageUrl = getString(cursor, "MapPinItemMasterImageUrl");
        model.name = getString(cursor, "MapPinItemName");
        model.originalImageUrl = getString(cursor, "MapPinItemOriginalImageUrl");
        model.price = getPrice(cursor, "MapPinItemPrice");
        model.smallImageUrl = getString(cursor, "MapPinItemSmallImageUrl");
        model.sort = getLong(cursor, "MapPinItemSort");
        model.tries = getLong(cursor, "Tries");
        model.averageRating = getDouble(cursor, "MapPinItemAverageRating");
        model.numberOfReviews = getLong(cursor, "NumberOfReviews");
        model.isUserMenu = getBoolean(cursor, "IsUserMenu");
        model.isUserTried = getBoolean(cursor, "IsUserTried");
        model.triedTime = getLong(cursor, "TriedTime");
        model.priceFrom = getPrice(cursor, "PriceFrom");
        model.priceTo = getPrice(cursor, "PriceTo");

        model.types = SubType.TABLE.loadSubTypesForMapPinItem(DatabaseProvider.getAppDatabase(), model.itemId);

        return model;
    }

    /**
     * Returns the smallest PriceFrom among the pin's items, or 0 when the pin has none. Because
     * the query sorts ascending with LIMIT 1, at most one row is read. If that lowest value is
     * negative, for example -1.0 with other items at 3 and 7, the check fails and the result stays
     * 0. A read error is logged and also leaves 0.
     */
    public static double minPriceFrom(long mapPinId) {
        double result = 0d;

        Database db = DatabaseProvider.getAppDatabase();
        String[] columns = { "PriceFrom" };
        String selection = "MapPinId = ?";
        String[] selectionArgs = { String.valueOf(mapPinId) };
        String orderBy =  "PriceFrom ASC";
        String limit = "1";

        Cursor cursor = db.query("MapPinItem", columns, selection, selectionArgs, orderBy, limit);
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex("PriceFrom");
                while (cursor.moveToNext()) {
                    try {
                        double priceValue = cursor.getDouble(columnIndex);
                        if (priceValue >= 0 && (priceValue!=Double.NaN)) {
                            result = priceValue;
                            break;
                        }
                    } catch (Exception e) {
                        Log.e(MapPinItem.TAG, "No price ranges found on MapPinItem models for MapPinId " + mapPinId, e);
                    }
                }
            } finally {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Returns the largest PriceTo among the pin's items if it is positive. When that top PriceTo
     * is zero or no row is read, it returns the largest non-negative PriceFrom instead, or 0 if
     * there is none. For example, PriceTo values all at 0 with PriceFrom values 4 and 8 give 8. A
     * negative top PriceTo skips the fallback and returns 0.
     */
    public static double maxPriceTo(long mapPinId) {
        double result = 0d;
        // Declared outside the loop so the fallback test below can see the last value read; it
        // stays 0 when no row comes back.
        double priceToValue = 0d;

        Database db = DatabaseProvider.getAppDatabase();
        String[] columns = { "PriceTo" };
        String selection = "MapPinId = ?";
        String[] selectionArgs = { String.valueOf(mapPinId) };
        String orderBy =  "PriceTo DESC";
        String limit = "1";

        Cursor cursor = db.query("MapPinItem", columns, selection, selectionArgs, orderBy, limit);
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex("PriceTo");
                while (cursor.moveToNext()) {
                    try {
                        priceToValue = cursor.getDouble(columnIndex);
                        if (priceToValue > 0 && (priceToValue!=Double.NaN)) {
                            result = priceToValue;
                            break;
                        }
                    } catch (Exception e) {
                        Log.e(MapPinItem.TAG, "No price ranges found on MapPinItem models for MapPinId " + mapPinId, e);
                    }
                }
            } finally {
                cursor.close();
            }
        }

        // The last PriceTo read was zero (or none was read): fall back to the highest PriceFrom
        if (priceToValue==0) {

            // Same query shape as minPriceFrom but sorted descending, so it reads the highest
            // PriceFrom.
            cursor = db.query("MapPinItem", new String[]{"PriceFrom"}, "MapPinId = ?", new String[]{String.valueOf(mapPinId)}, "PriceFrom DESC", "1");
            if (cursor != null) {
                try {
                    int columnIndex = cursor.getColumnIndex("PriceFrom");
                    while (cursor.moveToNext()) {
                        try {
                            double priceValue = cursor.getDouble(columnIndex);
                            if (priceValue >= 0 && (priceValue!=Double.NaN)) {
                                result = priceValue;
                                break;
                            }
                        } catch (Exception e) {
                            Log.e(MapPinItem.TAG, "No price ranges found on MapPinItem models for MapPinId " + mapPinId, e);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return result;
    }
}
