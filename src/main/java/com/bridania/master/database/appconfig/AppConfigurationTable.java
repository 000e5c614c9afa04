/*
 * Maps AppConfiguration objects to the ApplicationConfiguration table in the global database. The
 * constructor registers a reader for each column, getCreateTableSql defines the schema, and
 * fromCursor turns a row into an object. The static helpers getAll, getByAppId and save query or
 * insert through DatabaseProvider, so DatabaseProvider.init must have run before any of them is
 * called. Column names are written as literals in the readers, the CREATE statement, fromCursor
 * and save, and must match in all four places.
 */
package com.bridania.master.database.appconfig;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.BooleanColumn;
import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCursorFactory;
import com.crashreport.logging.ErrorLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class AppConfigurationTable extends ModelCursorFactory {

    /**
     * Protected, so instances come from the shared AppConfiguration.TABLE field.
     */
    protected AppConfigurationTable() {
        addColumn("AppID", new LongColumn("AppID"));
        addColumn("Logo", new JsonStringFieldReader("Logo"));
        addColumn("DisplayName", new JsonStringFieldReader("DisplayName"));
        addColumn("Package", new JsonStringFieldReader("Package"));
        addColumn("Details", new JsonStringFieldReader("Details"));
        addColumn("SortOrder", new LongColumn("SortOrder"));
        addColumn("IsRemoved", new BooleanColumn("IsRemoved"));
        addColumn("BackgroundDrawableName", new JsonStringFieldReader("BackgroundDrawableName"));
        addColumn("LogoDrawableName", new JsonStringFieldReader("LogoDrawableName"));
        addColumn("TextColor", new JsonStringFieldReader("TextColor"));
    }

    @Override
    public final String getPrimaryKey() {
        return "AppID";
    }

    @Override
    public final Model.ModelType getModelType() {
        return Model.ModelType.APPLICATION_CONFIGURATION;
    }


    @Override
    public final Collection<String> getTableNames() {
        // A single-element list, because this model is stored in one table.
        return Arrays.asList(getTableName());
    }


    @Override
    public final String getTableName() {
        return "ApplicationConfiguration";
    }



    @Override
    public final String getCreateTableSql() {
        StringBuilder createSql = new StringBuilder();
        createSql.append("CREATE TABLE IF NOT EXISTS ").append(this.getTableName()).append("(");

        // With AppID as the INTEGER PRIMARY KEY, a second row with the same id violates the key,
        // which is why save looks for an existing row before inserting.
        createSql.append("AppID").append(" INTEGER PRIMARY KEY").append(",");
        createSql.append("Details").append(" TEXT").append(",");
        createSql.append("DisplayName").append(" TEXT").append(",");
        // The removed flag is stored in an INTEGER column; ContentValues writes the boolean as 1
        // or 0.
        createSql.append("IsRemoved").append(" INTEGER").append(",");
        createSql.append("Logo").append(" TEXT").append(",");
        createSql.append("Package").append(" TEXT").append(",");
        createSql.append("SortOrder").append(" INTEGER").append(",");
        createSql.append("BackgroundDrawableName").append(" TEXT").append(",");
        createSql.append("LogoDrawableName").append(" TEXT").append(",");
        createSql.append("TextColor").append(" TEXT");

        createSql.append(")");

        return createSql.toString();
    }

    @Override
    public final AppConfiguration fromCursor(Cursor cursor) {
        AppConfiguration instance = new AppConfiguration();
        instance.appId = getInt(cursor, "AppID");
        instance.details = getString(cursor, "Details");
        instance.displayName = getString(cursor, "DisplayName");
        instance.removed = getBoolean(cursor, "IsRemoved");
        instance.logo = getString(cursor, "Logo");
        instance.packageName = getString(cursor, "Package");
        instance.sortOrder = getLong(cursor, "SortOrder");

        instance.backgroundDrawableName = getString(cursor, "BackgroundDrawableName");
        instance.logoDrawableName = getString(cursor, "LogoDrawableName");
        instance.textColor = getString(cursor, "TextColor");

        return instance;
    }


    public static List<AppConfiguration> getAll() {
        List<AppConfiguration> configurations = new ArrayList<AppConfiguration>();
        Database db = DatabaseProvider.getGlobalDatabase();
        // Selection and arguments are null, so every row is returned, ordered by SortOrder
        // ascending; an empty table yields an empty list.
        Cursor result = db.query(AppConfiguration.TABLE.getTableName(), null, null, null, "SortOrder");
        try {
            while (result.moveToNext()) {
                configurations.add(AppConfiguration.TABLE.fromCursor(result));
            }
        } finally {
            // Closed in finally so the cursor is released even if fromCursor throws partway
            // through.
            result.close();
        }
        return configurations;
    }

    public static AppConfiguration getByAppId(long appId) {
        Database db = DatabaseProvider.getGlobalDatabase();
        // The id is bound as a string argument, and at most one row can match because AppID is the
        // primary key.
        Cursor result = db.query(AppConfiguration.TABLE.getTableName(), null, "AppID=?", new String[]{Long.toString(appId)}, "SortOrder");
        try {
            // A missing id is reported as an SQLiteException instead of a null return, so callers
            // have to be ready to catch it.
            if (!result.moveToFirst()) {
                throw new SQLiteException("App ID does not exist in the ApplicationConfiguration table. AppId:" + appId);
            }
            return AppConfiguration.TABLE.fromCursor(result);
        } finally {
            result.close();
        }
    }

    /**
     * Only ever inserts: if a row with this AppID already exists, the method returns without
     * touching it, so changed fields for an existing id are not written.
     */
    public static void save(AppConfiguration config) {
        final Database db = DatabaseProvider.getGlobalDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("ApplicationConfiguration", null, "AppID=?", new String[]{Long.toString(config.appId)}, null);
        } catch (SQLiteException e) {
            // A failed lookup is logged and leaves cursor null, so the code falls through and
            // still attempts the insert.
            ErrorLogger.log(e);
        }
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    return;
                }
            } finally {
                cursor.close();
            }
        }

        final ContentValues cv = new ContentValues();
        cv.put("AppID", config.appId);
        cv.put("Details", config.details);
        cv.put("DisplayName", config.displayName);
        cv.put("IsRemoved", config.removed);
        cv.put("Logo", config.logo);
        cv.put("Package", config.packageName);
        cv.put("SortOrder", config.sortOrder);
        cv.put("BackgroundDrawableName", config.backgroundDrawableName);
        cv.put("LogoDrawableName", config.logoDrawableName);
        cv.put("TextColor", config.textColor);
        db.insert("ApplicationConfiguration", cv);
    }

}
