/*
 * Caches downloaded image bytes in an Images table keyed by URL, and builds that table's CREATE
 * statement. saveImage uses hasImage to choose between updating the row whose URL matches and
 * inserting a new one. getImage reads the stored blob and decodes it to a Bitmap through
 * DateFormatter. Every lookup matches rows with the same quoted LIKE clause from buildWhereClause.
 */
package com.bridania.master.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;

public class ImageDatabase {
    private static final String CREATE_TABLE_SQL;
    /**
     * Each entry pairs a column name with its SQL type, and the static block joins them into the
     * CREATE statement.
     */
    private static final String[][] IMAGE_COLUMNS = {new String[]{"ImageId", "INTEGER PRIMARY KEY AUTOINCREMENT"}, new String[]{"ImageUrl", "TEXT"}, new String[]{"ImageData", "BLOB"}};

    static {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS Images(");
        for (String[] column : IMAGE_COLUMNS) {
            sb.append(column[0]).append(" ").append(column[1]).append(",");
        }
        // Drops the trailing comma after the last column, giving CREATE TABLE IF NOT EXISTS
        // Images(ImageId INTEGER PRIMARY KEY AUTOINCREMENT,ImageUrl TEXT,ImageData BLOB).
        sb.deleteCharAt(sb.length() - 1);
        sb.append(")");
        CREATE_TABLE_SQL = sb.toString();
    }

    private ImageDatabase() {
    }

    public static Bitmap getImage(String url) {
        try {
            byte[] imageData = queryImageData(url);
            if (imageData != null) {
                return DateFormatter.decodeBitmap(imageData);
            }
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.log("Error " + ImageDatabase.class.getCanonicalName() + ":" + e.getLocalizedMessage());
        }
        return null;
    }

    private static byte[] queryImageData(String url) {
        Cursor cursor = DatabaseProvider.getImageDatabase().rawQuery("SELECT ImageData FROM Images WHERE " + buildWhereClause(url));
        try {
            // Only the first matching row is read, and with no match the result is null.
            return !cursor.moveToFirst() ? null : cursor.getBlob(0);
        } finally {
            cursor.close();
        }
    }

    public static String getTableSql() {
        return CREATE_TABLE_SQL;
    }

    private static boolean hasImage(String url) {
        Cursor cursor = DatabaseProvider.getImageDatabase().rawQuery("SELECT ImageId FROM Images WHERE " + buildWhereClause(url));
        try {
            return cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            cursor.close();
        }
    }

    public static void saveImage(String url, byte[] imageData) {
        Database imageDatabase = DatabaseProvider.getImageDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ImageUrl", url);
        contentValues.put("ImageData", imageData);
        if (hasImage(url)) {
            imageDatabase.update("Images", contentValues, buildWhereClause(url));
        } else {
            imageDatabase.insert("Images", contentValues);
        }
    }

    private static String buildWhereClause(String url) {
        // Double any quote so the URL cannot end the quoted literal
        String escaped = url == null ? null : url.replace("\"", "\"\"");
        return "ImageUrl LIKE \"" + escaped + "\"";
    }
}
