package com.bridania.master.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;

/**
 * Stores image bytes keyed by URL in the "Images" table.
 */
public class ImageDatabase {
    private static final String CREATE_TABLE_SQL;
    private static final String[][] IMAGE_COLUMNS = {new String[]{"ImageId", "INTEGER PRIMARY KEY AUTOINCREMENT"}, new String[]{"ImageUrl", "TEXT"}, new String[]{"ImageData", "BLOB"}};

    static {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS Images(");
        for (String[] strArr : IMAGE_COLUMNS) {
            sb.append(strArr[0]).append(" ").append(strArr[1]).append(",");
        }
        // Drops the trailing comma, giving "CREATE TABLE IF NOT EXISTS Images(ImageId INTEGER
        // PRIMARY KEY AUTOINCREMENT,ImageUrl TEXT,ImageData BLOB)".
        sb.deleteCharAt(sb.length() - 1);
        sb.append(")");
        CREATE_TABLE_SQL = sb.toString();
    }

    private ImageDatabase() {
    }

    public static Bitmap getImage(String str) {
        try {
            byte[] queryImageData = queryImageData(str);
            if (queryImageData != null) {
                return DateFormatter.decodeBitmap(queryImageData);
            }
        } catch (Exception e) {
            // Any query or decode error is logged and yields null.
            com.crashlytics.android.Crashlytics.log("Error " + ImageDatabase.class.getCanonicalName() + ":" + e.getLocalizedMessage());
        }
        return null;
    }

    private static byte[] queryImageData(String str) {
        Cursor cursor = DatabaseProvider.getImageDatabase().rawQuery("SELECT ImageData FROM Images WHERE " + buildWhereClause(str));
        try {
            // Only the first matching row is read.
            return !cursor.moveToFirst() ? null : cursor.getBlob(0);
        } finally {
            cursor.close();
        }
    }

    public static String getTableSql() {
        return CREATE_TABLE_SQL;
    }

    private static boolean hasImage(String str) {
        Cursor cursor = DatabaseProvider.getImageDatabase().rawQuery("SELECT ImageId FROM Images WHERE " + buildWhereClause(str));
        try {
            return cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            cursor.close();
        }
    }

    public static void saveImage(String str, byte[] bArr) {
        Database imageDatabase = DatabaseProvider.getImageDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ImageUrl", str);
        contentValues.put("ImageData", bArr);
        // Updates when a match exists, so a URL normally keeps one row. The update rewrites every
        // row the clause matches.
        if (hasImage(str)) {
            imageDatabase.update("Images", contentValues, buildWhereClause(str));
        } else {
            imageDatabase.insert("Images", contentValues);
        }
    }

    /**
     * In SQLite, LIKE treats % and _ as wildcards and ignores ASCII case, so a clause can match
     * other URLs. A null URL becomes the text "null".
     */
    private static String buildWhereClause(String str) {
        // Double any quote so the URL cannot end the quoted literal
        String escaped = str == null ? null : str.replace("\"", "\"\"");
        return "ImageUrl LIKE \"" + escaped + "\"";
    }
}
