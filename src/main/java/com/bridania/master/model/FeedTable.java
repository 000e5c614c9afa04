/*
 * Defines the Feeds SQLite table of eleven columns, registers a JSON reader for each of them in
 * the constructor, and copies each column back into a Feed field in fromCursor. Column names match
 * the JSON keys one for one, so a new field needs the same name added to the schema, the
 * constructor and fromCursor. Boolean fields pass through BooleanColumn readers into INTEGER
 * columns.
 */
package com.bridania.master.model;

import android.database.Cursor;

import com.bridania.master.modelcore.BooleanColumn;
import com.bridania.master.modelcore.JsonStringFieldReader;
import com.bridania.master.modelcore.LongColumn;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCursorFactory;

import java.util.Arrays;
import java.util.Collection;

final class FeedTable extends ModelCursorFactory {

    @Override
    public String getPrimaryKey() {
        return "AppFeedId";
    }

    @Override
    public Model.ModelType getModelType() {
        return Model.ModelType.FEED;
    }

    @Override
    public Collection<String> getTableNames() {
        return Arrays.asList("Feeds");
    }

    @Override
    public String getCreateTableSql() {
        // AppFeedId is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so ids given in the
        // JSON become the row ids; LastUpdated and AddDate are stored as INTEGER values.
        return new StringBuilder().append("CREATE TABLE IF NOT EXISTS Feeds(")
                .append("AppFeedId").append(" INTEGER PRIMARY KEY").append(",")
                .append("IsRssFeed").append(" INTEGER").append(",")
                .append("LastUpdated").append(" INTEGER").append(",")
                .append("FeedUrl").append(" TEXT").append(",")
                .append("IsActive").append(" INTEGER").append(",")
                .append("AppId").append(" INTEGER").append(",")
                .append("FeedImageUrl").append(" TEXT").append(",")
                .append("AddDate").append(" INTEGER").append(",")
                .append("IsSlugFeed").append(" INTEGER").append(",")
                .append("XPathQuery").append(" TEXT").append(",")
                .append("FeedName").append(" TEXT").append(")")
                .toString();
    }

    @Override
    public String getTableName() {
        return "Feeds";
    }

    @Override
    public Model fromCursor(Cursor cursor) {
        Feed record = new Feed();
        record.appFeedId = getLong(cursor, "AppFeedId");
        record.feedName = getString(cursor, "FeedName");
        // IsRssFeed, IsActive and IsSlugFeed are INTEGER columns read back through getBoolean into
        // the record's flags.
        record.isRssFeed = getBoolean(cursor, "IsRssFeed");
        record.lastUpdated = getLong(cursor, "LastUpdated");
        record.feedUrl = getString(cursor, "FeedUrl");
        record.isActive = getBoolean(cursor, "IsActive");
        record.appId = getLong(cursor, "AppId");
        record.feedImageUrl = getString(cursor, "FeedImageUrl");
        record.addDate = getLong(cursor, "AddDate");
        record.isSlugFeed = getBoolean(cursor, "IsSlugFeed");
        record.xPathQuery = getString(cursor, "XPathQuery");
        return record;
    }

    /**
     * Every schema column, the AppFeedId key included, has a reader here, so each column
     * fromCursor reads can be filled from incoming JSON.
     */
    FeedTable () {
        addColumn("AppFeedId", new LongColumn("AppFeedId"));
        addColumn("FeedName", new JsonStringFieldReader("FeedName"));
        addColumn("IsRssFeed", new BooleanColumn("IsRssFeed"));
        addColumn("LastUpdated", new LongColumn("LastUpdated"));
        addColumn("FeedUrl", new JsonStringFieldReader("FeedUrl"));
        addColumn("IsActive", new BooleanColumn("IsActive"));
        addColumn("AppId", new LongColumn("AppId"));
        addColumn("FeedImageUrl", new JsonStringFieldReader("FeedImageUrl"));
        addColumn("AddDate", new LongColumn("AddDate"));
        addColumn("IsSlugFeed", new BooleanColumn("IsSlugFeed"));
        addColumn("XPathQuery", new JsonStringFieldReader("XPathQuery"));
    }

}
