/*
 * Describes the RoadtripReviews table: its _id key, its table name, and a CREATE statement whose
 * PinId column has the same name as the one in RoadtripPins. The statement uses IF NOT EXISTS, so
 * running it when the table is present leaves the table and its rows as they are.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

final class RoadtripReviewSchema extends ModelCursorFactory {
    @Override
    public final String getPrimaryKey() {
        return "_id";
    }

    @Override
    public final ModelType getModelType() {
        return null;
    }

    @Override
    public final Collection<String> getTableNames() {
        // There is a single table, so this just wraps getTableName.
        return Arrays.asList(getTableName());
    }

    @Override
    public final String getCreateTableSql() {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append("( ");
        builder.append("_id integer PRIMARY KEY, ");
        builder.append("PinId integer, ");
        builder.append("PinRating integer, ");
        builder.append("ReviewTitle text, ");
        builder.append("ReviewText text, ");
        // CreatedDate closes both the column list and the statement in one append.
        builder.append("CreatedDate integer)");
        return builder.toString();
    }

    @Override
    public final String getTableName() {
        return "RoadtripReviews";
    }

    @Override
    public final Model fromCursor(Cursor c) {
        return null;
    }
}
