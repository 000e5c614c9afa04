package com.bridania.master.modelcore;

import android.content.ContentValues;
import android.database.Cursor;

import com.bridania.master.database.Database;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps one model table: the JSON fields of the core data package onto its columns (through the
 * registered field readers), and its rows back onto a Model.
 */
public abstract class ModelCursorFactory {
    protected final Map<String, JsonFieldReader> fieldReaders = new HashMap<>();

    public abstract String getTableName();

    public abstract String getPrimaryKey();

    public abstract Model.ModelType getModelType();

    public abstract Model fromCursor(Cursor cursor);

    /**
     * The names under which the table's rows arrive in the core data package.
     */
    public Collection<String> getTableNames() {
        return Collections.singletonList(getTableName());
    }

    public String getCreateTableSql() {
        throw new UnsupportedOperationException();
    }

    public String getSortOrder() {
        return null;
    }

    /**
     * Names of nested sections this loader reads itself; none by default.
     */
    public Collection<String> getReferencedModels() {
        return Collections.emptyList();
    }

    public ModelCursorFactory getFactoryForTable(String tableName) {
        return getTableNames().contains(tableName) ? this : null;
    }

    public Model loadModel(Model.ModelType modelType, long id) {
        throw new UnsupportedOperationException();
    }

    protected final void addColumn(String fieldName, JsonFieldReader reader) {
        fieldReaders.put(fieldName, reader);
    }

    /**
     * Reads one JSON object with table's field readers; fields without a reader are skipped.
     */
    public ContentValues getContentValues(JsonReader reader, ModelCursorFactory table, Database db) throws IOException {
        ContentValues values = new ContentValues();
        reader.beginObject();
        while (reader.hasNext()) {
            JsonFieldReader fieldReader = table.fieldReaders.get(reader.nextName());
            if (fieldReader == null) {
                reader.skipValue();
            } else {
                fieldReader.read(reader, values);
            }
        }
        reader.endObject();
        return values;
    }

    // The getters throw when the column is missing from the cursor.

    protected static long getLong(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    protected static int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    protected static double getDouble(Cursor cursor, String column) {
        return cursor.getDouble(cursor.getColumnIndexOrThrow(column));
    }

    protected static boolean getBoolean(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column)) != 0;
    }

    protected static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * A price column that is empty reads as -1.
     */
    protected static double getPrice(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? -1d : cursor.getDouble(index);
    }

    protected static int getOptionalInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    protected static String getOptionalString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }
}
