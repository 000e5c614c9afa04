/*
 * Maps the News SQLite table to NewsItem models: the constructor registers one reader per column,
 * getCreateTableSql defines the table with NewsId as primary key, and fromCursor copies a row into
 * a new NewsItem. The column names here must stay in step with NewsItem.toContentValues, which
 * writes rows under the same keys.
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

final class NewsTable extends ModelCursorFactory {
    /**
     * Ignores the marker; this is how NewsItem.factory creates the table while the no-arg
     * constructor stays private.
     */
    NewsTable(byte marker) {
        this();
    }

    /**
     * Each key equals its reader's column name, and both match the columns in the create SQL.
     */
    private NewsTable() {
        addColumn("NewsId", new LongColumn("NewsId"));
        addColumn("NewsTitle", new JsonStringFieldReader("NewsTitle"));
        addColumn("NewsText", new JsonStringFieldReader("NewsText"));
        addColumn("AddDate", new LongColumn("AddDate"));
        addColumn("CreatedDate", new LongColumn("CreatedDate"));
        addColumn("FeedId", new LongColumn("FeedId"));
        addColumn("GarmevelContentType", new JsonStringFieldReader("GarmevelContentType"));
        addColumn("GarmevelContentUrl", new JsonStringFieldReader("GarmevelContentUrl"));
    }

    @Override
    public final String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS News(NewsId INTEGER PRIMARY KEY,NewsTitle TEXT,NewsText TEXT,AddDate INTEGER,CreatedDate INTEGER,FeedId INTEGER,GarmevelContentType TEXT,GarmevelContentUrl TEXT)";
    }

    @Override
    public final String getPrimaryKey() {
        return "NewsId";
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.NEWS;
    }

    @Override
    public final Collection<String> getTableNames() {
        return Arrays.asList("News");
    }

    @Override
    public final String getTableName() {
        return "News";
    }

    /**
     * Reads every column of the cursor's current row into a fresh NewsItem, setting
     * package-private fields directly since both classes share a package.
     */
    @Override
    public final Model fromCursor(Cursor cursor) {
        final NewsItem newsItem = new NewsItem((byte) 0);
        newsItem.newsId = getLong(cursor, "NewsId");
        newsItem.title = getString(cursor, "NewsTitle");
        newsItem.text = getString(cursor, "NewsText");
        newsItem.addDate = getLong(cursor, "AddDate");
        newsItem.createdDate = getLong(cursor, "CreatedDate");
        newsItem.feedId = getLong(cursor, "FeedId");
        newsItem.contentType = getString(cursor, "GarmevelContentType");
        newsItem.contentUrl = getString(cursor, "GarmevelContentUrl");
        return newsItem;
    }
}
