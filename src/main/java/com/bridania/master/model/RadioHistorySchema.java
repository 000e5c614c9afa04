/*
 * Describes the RadioHistory table and turns its rows into RadioHistoryEntry objects by reading
 * each column by name. No column readers are registered, so rows map back to models only through
 * fromCursor.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

final class RadioHistorySchema extends ModelCursorFactory {

    @Override
    public final String getPrimaryKey() {
        return "_id";
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.RADIO_HISTORY;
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
        // AUTOINCREMENT makes SQLite assign _id on insert and never reuse the id of a deleted row,
        // so later entries get larger ids.
        builder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
        builder.append("SongName TEXT,");
        builder.append("ArtistName TEXT,");
        builder.append("AlbumName TEXT,");
        builder.append("Date INTEGER");
        builder.append(")");
        return builder.toString();
    }

    @Override
    public final String getTableName() {
        return "RadioHistory";
    }

    @Override
    public final Model fromCursor(Cursor c) {
        RadioHistoryEntry entry = new RadioHistoryEntry();

        entry.id = getLong(c, "_id");
        entry.songName = getString(c, "SongName");
        entry.artistName = getString(c, "ArtistName");
        entry.albumName = getString(c, "AlbumName");
        // Date is read with getInt to match the int field on the entry.
        entry.date = getInt(c, "Date");

        return entry;
    }
}
