/*
 * Holds one feed row: its name, source URL, image, active flag and RSS or slug flags, timestamps,
 * owning app and an XPath query, filled in by FeedTable.fromCursor.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCursorFactory;

public final class Feed extends Model {
    public static final ModelCursorFactory schema = new FeedTable();

    public String feedName;

    long appFeedId;
    boolean isRssFeed;
    long lastUpdated;
    String feedUrl;
    boolean isActive;
    long appId;
    String feedImageUrl;
    long addDate;
    boolean isSlugFeed;
    String xPathQuery;


    @Override
    public long getId() {
        return appFeedId;
    }

    @Override
    public ModelType getModelType() {
        return ModelType.FEED;
    }

    Feed() {}
}
