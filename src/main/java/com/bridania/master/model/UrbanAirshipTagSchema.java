/*
 * Describes the UrbanAirshipTag table and maps its rows to UrbanAirshipTag objects.
 * UrbanAirshipTag's save and getRegistered use the same column-name constants. As a result, the
 * CREATE statement, writes, filters and reads all refer to the same names.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

final class UrbanAirshipTagSchema extends ModelCursorFactory {
    /**
     * These are protected static, so UrbanAirshipTag in the same package reads them directly.
     */
    protected static final String COLUMN_ID = "TagId";
    protected static final String COLUMN_NAME = "Name";
    protected static final String COLUMN_REGISTERED = "IsRegistered";

    protected UrbanAirshipTagSchema() {
    }

    @Override
    public final String getPrimaryKey() {
        return COLUMN_ID;
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.URBAN_AIRSHIP_TAG;
    }

    @Override
    public final Collection<String> getTableNames() {
        // There is a single table, so this just wraps getTableName.
        return Arrays.asList(getTableName());
    }

    @Override
    public final String getCreateTableSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append("(");
        builder.append(COLUMN_ID + " INTEGER PRIMARY KEY,");
        builder.append(COLUMN_NAME + " TEXT,");
        // IsRegistered is an INTEGER column holding the 1 or 0 that booleans are stored as.
        builder.append(COLUMN_REGISTERED + " INTEGER");
        builder.append(")");
        return builder.toString();
    }

    @Override
    public final String getTableName() {
        return "UrbanAirshipTag";
    }

    @Override
    public final Model fromCursor(Cursor c) {// unpack them from the cursor
        UrbanAirshipTag artistCallable = new UrbanAirshipTag();
        artistCallable.id = getLong(c, COLUMN_ID);
        artistCallable.name = getString(c, COLUMN_NAME);
        // getBoolean turns the stored integer back into the registered flag.
        artistCallable.registered = getBoolean(c, COLUMN_REGISTERED);
        return artistCallable;
    }
}
