/*
 * A separate image database at version 1 that holds one table, whose create SQL comes from the
 * util ImageDatabase class.
 */
package com.bridania.master.database;

import android.content.Context;


public class ImageDatabase extends Database {
    public ImageDatabase(Context context) {
        super(context, "Image_DB");
    }

    @Override
    protected final int onUpgrade(int oldVersion, int newVersion) {
        // Returns oldVersion unchanged and runs no migration.
        return oldVersion;
    }

    @Override
    protected final void createTables() {
        executeSql(com.bridania.master.util.ImageDatabase.getTableSql());
    }

    @Override
    public final int getVersion() {
        return 1;
    }
}
