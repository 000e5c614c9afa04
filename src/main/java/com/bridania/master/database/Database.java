package com.bridania.master.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One SQLite database file. Subclasses give its version, create its tables and migrate older
 * versions; the open helper calls them when the file is first opened.
 */
public abstract class Database {
    private final OpenHelper helper;
    /** The database being created or upgraded, while the helper's callbacks run. */
    private SQLiteDatabase opening;

    protected Database(Context context, String name) {
        helper = new OpenHelper(context, name);
    }

    public abstract int getVersion();

    protected abstract void createTables();

    /**
     * Migrates from oldVersion and returns the version reached.
     */
    protected abstract int onUpgrade(int oldVersion, int newVersion);

    private SQLiteDatabase getDb() {
        return opening != null ? opening : helper.getWritableDatabase();
    }

    public void executeSql(String sql) {
        getDb().execSQL(sql);
    }

    protected final void addTable(String createTableSql) {
        executeSql(createTableSql);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return getDb().rawQuery(sql, selectionArgs);
    }

    public Cursor rawQuery(String sql) {
        return rawQuery(sql, null);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        return query(table, columns, selection, selectionArgs, orderBy, null);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) {
        return getDb().query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
    }

    public long insert(String table, ContentValues values) {
        return getDb().insert(table, null, values);
    }

    public int update(String table, ContentValues values, String whereClause) {
        return update(table, values, whereClause, null);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getDb().update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause) {
        return getDb().delete(table, whereClause, null);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return getDb().delete(table, whereClause, whereArgs);
    }

    /**
     * Drops every table and creates the schema anew, empty.
     */
    public void recreateDatabase() {
        SQLiteDatabase db = getDb();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
        try {
            while (cursor.moveToNext()) {
                db.execSQL("DROP TABLE IF EXISTS \"" + cursor.getString(0) + "\"");
            }
        } finally {
            cursor.close();
        }
        createTables();
    }

    private final class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context, String name) {
            super(context, name, null, getVersion());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            opening = db;
            try {
                createTables();
            } finally {
                opening = null;
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            opening = db;
            try {
                Database.this.onUpgrade(oldVersion, newVersion);
            } finally {
                opening = null;
            }
        }
    }
}
