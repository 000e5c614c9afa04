package com.bridania.master.facebook.sharing;

/**
 * The FacebookPosts table: Facebook page posts shown in the social feed.
 */
public final class FacebookPostTable {
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS FacebookPosts(PostId TEXT PRIMARY KEY,Message TEXT,FromName TEXT,CreatedTime INTEGER,Picture TEXT,Link TEXT,Icon TEXT)";
    }
}
