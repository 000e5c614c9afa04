package com.bridania.master.facebook.sharing;

/**
 * The FacebookShares table: schedule and location shares posted to Facebook.
 */
public final class FacebookShareTable {
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS FacebookShares(ShareId INTEGER PRIMARY KEY AUTOINCREMENT,ShareType TEXT,Title TEXT,Message TEXT,SharedTime INTEGER)";
    }
}
