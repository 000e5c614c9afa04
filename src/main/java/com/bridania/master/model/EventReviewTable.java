/*
 * Defines the EventReviews SQLite table: its create statement, the JSON readers that fill its
 * columns, and fromCursor, which turns a row back into an EventReview. The table name, primary key
 * and model type returned here identify this table to the ModelCursorFactory base class.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

final class EventReviewTable extends ModelCursorFactory {

    @Override
    public String getPrimaryKey() {
        return "ReviewId";
    }

    @Override
    public Model.ModelType getModelType() {
        return Model.ModelType.EVENT_REVIEW;
    }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("EventReviews");
    }

    @Override
    public String getCreateTableSql() {
        // ReviewId is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns a rising id to any row
        // inserted without one and does not reuse the ids of deleted rows.
        return new StringBuilder().append("CREATE TABLE IF NOT EXISTS EventReviews(")
                .append("ReviewId").append(" INTEGER PRIMARY KEY AUTOINCREMENT").append(",")
                .append("EventId").append(" INTEGER").append(",")
                .append("Rating").append(" INTEGER").append(",")
                .append("ReviewTitle").append(" TEXT").append(",")
                .append("ReviewText").append(" TEXT").append(",")
                .append("CreatedOn").append(" INTEGER").append(",")
                .append("IsDirty").append(" INTEGER").append(")")
                .toString();
    }

    @Override
    public String getTableName() {
        return "EventReviews";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        EventReview record = new EventReview();
        record.reviewId = getLong(cursor, "ReviewId");
        record.eventId = getLong(cursor, "EventId");
        // Rating is filled through a LongColumn reader but read back here as an int.
        record.rating = getInt(cursor, "Rating");
        record.reviewTitle = getString(cursor, "ReviewTitle");
        record.reviewText = getString(cursor, "ReviewText");
        record.createdOn = getLong(cursor, "CreatedOn");
        record.isDirty = getBoolean(cursor, "IsDirty");
        return record;
    }

    /**
     * The constructor registers no reader for ReviewId or IsDirty, so incoming JSON fills only the
     * five columns listed here, while fromCursor reads all seven.
     */
    EventReviewTable () {
        addColumn("EventId", new LongColumn("EventId"));
        addColumn("Rating", new LongColumn("Rating"));
        addColumn("ReviewTitle", new JsonStringFieldReader("ReviewTitle"));
        addColumn("ReviewText", new JsonStringFieldReader("ReviewText"));
        addColumn("CreatedOn", new LongColumn("CreatedOn"));
    }
}
