/*
 * Maps VendorReviews rows to VendorReview models: the constructor registers seven columns, the
 * getters give table, key, model type and schema, and fromCursor copies every schema column,
 * including IsDirty, into the review's fields.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

final class VendorReviewFactory extends ModelCursorFactory {

    /**
     * IsDirty is in the schema and read by fromCursor but has no registered reader here; Rating is
     * registered as a LongColumn while fromCursor reads it with getInt.
     */
    VendorReviewFactory() {
        addColumn("ReviewId", new LongColumn("ReviewId"));
        addColumn("VendorId", new LongColumn("VendorId"));
        addColumn("MenuItemId", new LongColumn("MenuItemId"));
        addColumn("ReviewDateTime", new LongColumn("ReviewDateTime"));
        addColumn("Rating", new LongColumn("Rating"));
        addColumn("Title", new JsonStringFieldReader("Title"));
        addColumn("ReviewText", new JsonStringFieldReader("ReviewText"));
    }

    @Override
    public String getTableName() {
        return "VendorReviews";
    }

    @Override
    public String getPrimaryKey() {
        return "ReviewId";
    }

    @Override
    public ModelType getModelType() {
        return ModelType.VENDOR_REVIEW;
    }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("VendorReviews");
    }

    /**
     * AUTOINCREMENT makes SQLite give each row inserted without a ReviewId a key larger than any
     * used before in the table, so ids of deleted reviews are not reused.
     */
    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS VendorReviews(ReviewId INTEGER PRIMARY KEY AUTOINCREMENT,VendorId INTEGER,MenuItemId INTEGER,ReviewDateTime INTEGER,Rating INTEGER,Title TEXT,ReviewText TEXT,IsDirty INTEGER)";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        final VendorReview review = new VendorReview();
        review.reviewId = getLong(cursor, "ReviewId");
        review.vendorId = getLong(cursor, "VendorId");
        review.menuItemId = getLong(cursor, "MenuItemId");
        review.reviewDateTime = getLong(cursor, "ReviewDateTime");
        review.rating = getInt(cursor, "Rating");
        review.title = getString(cursor, "Title");
        review.reviewText = getString(cursor, "ReviewText");
        review.dirty = getBoolean(cursor, "IsDirty");
        return review;
    }

}
