/*
 * Supplies artist search suggestions as a content provider. query takes the last path segment of
 * the URI as the search text and returns a MatrixCursor in the SearchManager suggestion column
 * layout. insert, update, delete and getType do nothing and return null or 0.
 */
package com.bridania.master.lineup.lineup;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.bridania.master.DrawableRes;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;

public class LineupSearchSuggestionProvider extends ContentProvider {

private static final String TAG = LineupSearchSuggestionProvider.class.getSimpleName();

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
	                  String[] selectionArgs) {
		return 0;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
	                    String[] selectionArgs, String sortOrder) {
		String query = uri.getLastPathSegment();

		return searchArtists(query);
	}


	private static Cursor searchArtists(String query) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_ICON_1, SearchManager.SUGGEST_COLUMN_INTENT_DATA});	

            Database db = DatabaseProvider.getAppDatabase();
            // Double single quotes so the search text stays inside the LIKE literal
            String escapedQuery = query == null ? null : query.replace("'", "''");
			// The text matches anywhere in ArtistName; any % or _ in it act as LIKE wildcards, and
			// a null segment is concatenated as the text null.
			Cursor searchCursor = db.rawQuery("SELECT ArtistId, ArtistName FROM Artists WHERE ArtistName LIKE '%" + escapedQuery + "%'");

            try {
				if(searchCursor.moveToFirst()) {
					do {
						// Each row holds the artist ID as an int for _id, the name, the default
						// list icon resource, and the ID again as a string for the intent data
						// sent when a suggestion is picked.
						Object[] row = {searchCursor.getInt(0), searchCursor.getString(1), DrawableRes.list_view_default_ic, searchCursor.getString(0)};
						cursor.addRow(row);
					}
					while (searchCursor.moveToNext());
				}
			}
            finally {
                searchCursor.close();
            }

        return cursor;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
