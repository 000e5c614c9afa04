/*
 * Holds one news entry's id, title, text, dates, feed id and optional content type and URL, and
 * writes them out as ContentValues keyed by the News table's column names. NewsTable builds
 * instances from rows through the package-private marker constructor and sets the package-private
 * newsId and addDate directly, while other code uses the two public constructors.
 */
package com.bridania.master.model;

import android.content.ContentValues;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCursorFactory;

/**
 * Represents a news item.
 */
public final class NewsItem extends Model {
    /**
     * Shared NewsTable instance that reads rows into NewsItem objects; created with the marker
     * constructor because NewsTable's no-arg constructor is private.
     */
    public static final ModelCursorFactory factory = new NewsTable((byte) 0);
    public String title;
    public String text;
    public long createdDate;

    public String contentType;
    public String contentUrl;

    long newsId;
    long addDate;
    public long feedId;

    /**
     * The marker is ignored; it only gives same-package code such as NewsTable a way to reach the
     * private no-arg constructor.
     */
    NewsItem(byte marker) {
        this();
    }

    private NewsItem() {
    } // use factory

    /**
     * Creates a news item.
     *
     * @param id          a news id.
     * @param title       title.
     * @param text        text.
     * @param addDate     added date.
     * @param createdDate created date.
     * @param feedId      feed id.
     */
    public NewsItem(long id, String title, String text, long addDate, long createdDate, long feedId) {
        // contentType and contentUrl stay null with this constructor, and toContentValues writes
        // those nulls.
        this.newsId = id;
        this.title = title;
        this.text = text;
        this.addDate = addDate;
        this.createdDate = createdDate;
        this.feedId = feedId;
    }

    /**
     * Variant for items with content rather than a feed: feedId is set to -1, so toContentValues
     * stores -1 in FeedId.
     */
    public NewsItem(long id, String title, String text, long addDate, long createdDate, String contentType, String contentUrl) {
        this.newsId = id;
        this.title = title;
        this.text = text;
        this.addDate = addDate;
        this.createdDate = createdDate;
        this.feedId = -1;
        this.contentType = contentType;
        this.contentUrl = contentUrl;
    }

    /**
     * Obtains news id.
     *
     * @return a news id.
     */
    @Override
    public final long getId() {
        return newsId;
    }

    @Override
    public final ModelType getModelType() {
        return ModelType.NEWS;
    }

    /**
     * Fills the caller's ContentValues and returns that same object, so one instance can be reused
     * or chained; each key matches a column in NewsTable's schema, and put overwrites any earlier
     * value under the same key.
     */
    public final ContentValues toContentValues(ContentValues contentValues) {
        contentValues.put("NewsId", newsId);
        contentValues.put("NewsTitle", title);
        contentValues.put("NewsText", text);
        contentValues.put("AddDate", addDate);
        contentValues.put("CreatedDate", createdDate);
        contentValues.put("FeedId", feedId);
        contentValues.put("GarmevelContentType", contentType);
        contentValues.put("GarmevelContentUrl", contentUrl);
        return contentValues;
    }
}
