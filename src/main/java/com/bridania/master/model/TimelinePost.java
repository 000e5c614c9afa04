/*
 * A timeline post, with text, an image, optional links to a location, artist and lineup, a list of
 * friends, timestamps and a flag. TimelinePostTable reads it from the TimelinePosts table.
 */
package com.bridania.master.model;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

public final class TimelinePost extends Model {
    public static final TimelinePostTable TABLE = new TimelinePostTable();

    public long id;
    public String body;
    public String imageUrl;
    /**
     * The -1 defaults last only for posts made outside TimelinePostTable.fromCursor, because that
     * method assigns all three link ids.
     */
    public long locationId = -1;
    public long artistId = -1;
    public long lineupId = -1;
    public String friends;
    /**
     * Timestamps are kept as the strings read from the table.
     */
    public String pushedAt;
    public String createdOn;

    public boolean isRfidPost;

    @Override
    public long getId() { return id; }

    @Override
    public ModelType getModelType() { return ModelType.TIMELINE_POST; }
}
