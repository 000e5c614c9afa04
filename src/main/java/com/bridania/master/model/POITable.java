/*
 * Maps the POI SQLite table to POI models and provides static lookups that return lists of POIs.
 * fromCursor copies a row into a POI and then runs further queries for the price range and subtype
 * list, so each loaded POI costs extra database work. The static methods first gather MapPinId
 * values, by category, subtype, rating order or a configured list of featured subtypes, then load
 * each POI through ModelManager and leave out entries whose load throws.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.ArrayResources;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.BooleanColumn;
import com.bridania.master.modelcore.DoubleColumn;
import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;
import com.bridania.master.modelcore.ModelManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class POITable extends ModelCursorFactory {
    /**
     * The marker is ignored; it gives same-package code access to the private constructor.
     */
    POITable(byte marker) {
        this();
    }

    /**
     * Readers are keyed by column name; NumberOfReviews is the one key that differs from the
     * column it reads, ReviewCount.
     */
    private POITable() {
        addColumn("MapPinId", new LongColumn("MapPinId"));
        addColumn("MapPinTypeId", new LongColumn("MapPinTypeId"));
        addColumn("MapPinName", new JsonStringFieldReader("MapPinName"));
        addColumn("MapPinDescription", new JsonStringFieldReader("MapPinDescription"));
        addColumn("Lat", new DoubleColumn("Lat"));
        addColumn("Long", new DoubleColumn("Long"));
        addColumn("MapPinCommonLocation", new JsonStringFieldReader("MapPinCommonLocation"));
        addColumn("IsRemoved", new BooleanColumn("IsRemoved"));
        addColumn("IsFavorited", new BooleanColumn("IsFavorited"));
        addColumn("BigImageUrl", new JsonStringFieldReader("BigImageUrl"));
        addColumn("ListViewImageUrl", new JsonStringFieldReader("ListViewImageUrl"));
        addColumn("MasterImageUrl", new JsonStringFieldReader("MasterImageUrl"));
        addColumn("OriginalImageUrl", new JsonStringFieldReader("OriginalImageUrl"));
        addColumn("SmallImageUrl", new JsonStringFieldReader("SmallImageUrl"));
        addColumn("TwitterHandle", new JsonStringFieldReader("TwitterHandle"));
        addColumn("MapPinTypeDisplayName", new JsonStringFieldReader("MapPinTypeDisplayName"));
        addColumn("NumberOfReviews", new JsonStringFieldReader("ReviewCount"));
        addColumn("AverageRating", new JsonStringFieldReader("AverageRating"));
        addColumn("MapPinWebsite", new JsonStringFieldReader("MapPinWebsite"));
        addColumn("BoothCode", new JsonStringFieldReader("BoothCode"));
        addColumn("Facebook", new JsonStringFieldReader("Facebook"));
        addColumn("Instagram", new JsonStringFieldReader("Instagram"));
    }

    @Override
    public final String getCreateTableSql() {
        // LikedTime and IsDirty have no registered reader; createModel still reads LikedTime.
        return "CREATE TABLE IF NOT EXISTS POI(MapPinId INTEGER PRIMARY KEY,MapPinTypeId INTEGER,MapPinName TEXT,MapPinDescription TEXT,Lat REAL,Long REAL,MapPinCommonLocation TEXT,IsRemoved INTEGER,IsFavorited BOOLEAN,BigImageUrl TEXT,ListViewImageUrl TEXT,MasterImageUrl TEXT,OriginalImageUrl TEXT,SmallImageUrl TEXT,TwitterHandle TEXT,MapPinTypeDisplayName TEXT,ReviewCount INTEGER,AverageRating DOUBLE,MapPinWebsite TEXT, BoothCode TEXT,Facebook TEXT,Instagram TEXT,LikedTime TEXT,IsDirty BOOLEAN)";
    }

    @Override
    public final String getPrimaryKey() {
        return "MapPinId";
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.POI;
    }

    @Override
    public final Collection<String> getTableNames() {
        // Returns POI plus six more names, while getTableName and the create SQL cover only POI.
        return Arrays.asList("POI", "EatDrink", "Vendors", "Attractions", "Essentials", "VIP", "Assistance");
    }

    @Override
    public final String getTableName() {
        return "POI";
    }

    @Override
    public final Model fromCursor(Cursor cursor) {
        final POI poi = new POI((byte) 0);
        poi.poiId = getLong(cursor, "MapPinId");
        poi.poiTypeId = getLong(cursor, "MapPinTypeId");
        poi.name = getString(cursor, "MapPinName");
        poi.description = getString(cursor, "MapPinDescription");
        poi.latitude = getDouble(cursor, "Lat");
        poi.longitude = getDouble(cursor, "Long");
        poi.commonLocation = getString(cursor, "MapPinCommonLocation");
        poi.isRemoved = getBoolean(cursor, "IsRemoved");
        poi.isFavorite = getBoolean(cursor, "IsFavorited");
        poi.isReviewable = getBoolean(cursor, "IsFavorited");
        poi.bigImageUrl = getString(cursor, "BigImageUrl");
        poi.listImageUrl = getString(cursor, "ListViewImageUrl");
        poi.masterImageUrl = getString(cursor, "MasterImageUrl");
        poi.originalImageUrl = getString(cursor, "OriginalImageUrl");
        poi.smallImageUrl = getString(cursor, "SmallImageUrl");
        poi.twitterHandle = getString(cursor, "TwitterHandle");
        poi.typeDisplayName = getString(cursor, "MapPinTypeDisplayName");
        poi.rating = getDouble(cursor, "AverageRating");
        // ReviewCount is read as an int into sortOrder, and AverageRating as a double into rating.
        poi.sortOrder = getInt(cursor, "ReviewCount");
        poi.isDirty = getString(cursor, "MapPinWebsite");
        poi.boothCode = getString(cursor, "BoothCode");
        poi.facebookUrl = getString(cursor, "Facebook");
        poi.instagramHandle = getString(cursor, "Instagram");
        poi.favoritedTime = getLong(cursor, "LikedTime");
        // The price range and categories come from further lookups keyed by poi.getId(), so
        // building each POI runs extra queries.
        poi.extra = MapPinItem.formatPriceRange(MapPinItemTable.minPriceFrom(poi.getId()), MapPinItemTable.maxPriceTo(poi.getId()), true);
        // The subtype list is cast to a raw ArrayList, so SubTypeTable.loadSubTypes must return an
        // ArrayList or this line throws ClassCastException.
        poi.categories = (ArrayList) SubTypeTable.loadSubTypes(DatabaseProvider.getAppDatabase(), poi.getId());
        return poi;
    }

    /**
     * Follows the order returned by ModelQueries.getPoiIds. Only POIs with a non-null bigImageUrl
     * are kept, and failed loads are skipped silently.
     */
    public static List<POI> loadPoisByCategory(int categoryId) {
        final List<POI> pois = new ArrayList<>();
        final List<Long> poiIds = ModelQueries.getPoiIds(DatabaseProvider.getAppDatabase(), categoryId);

        for (int i = 0; i < poiIds.size(); i++) {
            try {
                // A null model from getModel throws on the bigImageUrl check and is skipped along
                // with the other failures.
                final POI poi = (POI) ModelManager.getInstance().getModel(ModelType.POI, poiIds.get(i), true);
                if (poi.bigImageUrl != null) {
                    pois.add(poi);
                }
            } catch (Exception e) {
            }
        }

        return pois;
    }

    /**
     * Retrieve a list of POIs ordered by rating.
     *
     * @param limit      limit the number of results.
     * @param filterImages true for retrieving only POIs with images, else false.
     * @return a list of POIs.
     */
    public static List<POI> queryPois(String limit, boolean filterImages) {
        final List<POI> pois = new ArrayList<>();
        final Database appDatabase = DatabaseProvider.getAppDatabase();

        // Sorted by rating, then review count, then name: for example 4.5 with 10 reviews, 4.5
        // with 30 reviews and 3.0 come back as the 30-review POI, the 10-review POI, then the 3.0
        // one. limit is passed through as given.
        Cursor idCursor = appDatabase.query("POI", new String[]{"MapPinId"},
                filterImages ? "BigImageUrl NOT NULL" : null, null, "AverageRating DESC, ReviewCount DESC, MapPinName ASC", limit);

        if (idCursor != null) {
            try {
                final int index = idCursor.getColumnIndex("MapPinId");
                while (idCursor.moveToNext()) {
                    try {
                        // Unlike loadPoisByCategory there is no bigImageUrl check beyond the SQL
                        // filter; only an exception drops an id, so a null returned by getModel
                        // would be added as is.
                        pois.add((POI) ModelManager.getInstance().getModel(ModelType.POI, idCursor.getLong(index), true));
                    } catch (Exception e) {
                    }
                }
            } finally {
                // Closed in finally so the cursor is released even if reading an id throws.
                idCursor.close();
            }
        }

        return pois;
    }

    /**
     * Walks the subtype ids from the poi_featured_subtypes integer array resource in order and
     * appends each subtype's POIs, so a POI filed under two listed subtypes appears twice. With
     * hasIcon set, only POIs whose getBigImageUrl() is non-empty are kept, an emptiness test
     * rather than the null test in loadPoisByCategory.
     */
    public static List<POI> loadFeaturedPois(boolean hasIcon) {
        final List<POI> pois = new ArrayList<>();
        final Database appDatabase = DatabaseProvider.getAppDatabase();
        final int[] typeIds = DatabaseProvider.getContext().getResources().getIntArray(ArrayResources.poi_featured_subtypes);

        for (int typeId : typeIds) {
            if (hasIcon) {
                for (final POI poi : loadPoisBySubType(appDatabase, typeId)) {
                    if (!poi.getBigImageUrl().isEmpty()) {
                        pois.add(poi);
                    }
                }
            } else {
                pois.addAll(loadPoisBySubType(appDatabase, typeId));
            }
        }

        return pois;
    }

    /**
     * Looks up MapPinId values for one subtype in MapPinSubType, binding typeId as a query
     * argument, and loads each POI in the order readIds returns them; a failed load prints its
     * stack trace and is skipped.
     */
    public static List<POI> loadPoisBySubType(Database database, long typeId) {
        final List<POI> pois = new ArrayList<>();

        final List<Long> poiIds = ModelQueries.readIds(database.rawQuery("SELECT MapPinId FROM MapPinSubType WHERE SubTypeId=?", new String[]{String.valueOf(typeId)}));

        for (Long poiId : poiIds) {
            try {
                pois.add((POI) ModelManager.getInstance().getModel(ModelType.POI, poiId.longValue(), true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return pois;
    }
}
