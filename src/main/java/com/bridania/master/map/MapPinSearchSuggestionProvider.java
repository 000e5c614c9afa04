/*
 * Serves search suggestions for map pins. query takes the last path segment of the URI as the
 * search text, matches it against pin names in the POI table, and turns each match into a
 * suggestion row whose icon comes from the pin's type name. The other ContentProvider methods
 * return 0 or null.
 */
package com.bridania.master.map;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.bridania.master.DrawableRes;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.ModelQueries;

public class MapPinSearchSuggestionProvider extends ContentProvider {

    @SuppressWarnings("unused")
	private static final String TAG = MapPinSearchSuggestionProvider.class.getSimpleName();

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return searchPins(uri.getLastPathSegment());
	}
	
    /**
     * Copies the results into an in-memory cursor laid out in the columns SearchManager expects;
     * the database cursor is closed in finally, so callers only ever hold the MatrixCursor.
     */
    private static Cursor searchPins(String query) {
        Cursor cursor;
        MatrixCursor newCursor = new MatrixCursor(new String[]{"_id", SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_ICON_1, SearchManager.SUGGEST_COLUMN_INTENT_DATA});
        Database db = DatabaseProvider.getAppDatabase();
        // Escape quotes so the search text stays inside the SQL string literal
        String safeQuery = query == null ? null : query.replace("'", "''");
        // Substring match: the text is wrapped in % wildcards, so "gate" matches "North Gate".
        String sql = "SELECT MapPinId, MapPinName, MapPinTypeId FROM POI WHERE MapPinName LIKE '%" + safeQuery + "%'";
        cursor = db.rawQuery(sql);
        int poiIcon;
        try {
            if (cursor.moveToFirst()) {
                do {
                    // One extra type-name query per matched pin, keyed by the MapPinTypeId column
                    // as a string.
                    String poiType = ModelQueries.getMapPinTypeName(db, String.valueOf(cursor.getLong(2)));
                    // Type names compare case-insensitively; any type not listed gets the default
                    // list icon.
                    if (poiType.equalsIgnoreCase("Retail")) {
                    	poiIcon = DrawableRes.poi_retail_icon;
                    } else if (poiType.equalsIgnoreCase("Vendors")) {
                    	poiIcon = DrawableRes.poi_vendor_icon;
                    } else if (poiType.equalsIgnoreCase("Attractions")) {
                    	poiIcon = DrawableRes.poi_attractions_icon;
                    } else if (poiType.equalsIgnoreCase("Essentials")) {
                    	poiIcon = DrawableRes.poi_essentials_icon;
                    } else if (poiType.equalsIgnoreCase("VIP")) {
                    	poiIcon = DrawableRes.vip_tab;
                    } else if (poiType.equalsIgnoreCase("Eat & Drink")) {
                    	poiIcon = DrawableRes.poi_eat_icon;
                    } else {
                    	poiIcon = DrawableRes.list_view_default_ic;
                    }

                    // The pin name fills both the display text and the intent data;
                    // MapTabActivity.onNewIntent later finds the pin again by that name.
                    newCursor.addRow(new Object[]{cursor.getInt(0), cursor.getString(1), poiIcon, cursor.getString(1)});
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return newCursor;
    }

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

}
