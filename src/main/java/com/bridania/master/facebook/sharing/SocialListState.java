package com.bridania.master.facebook.sharing;

/**
 * The SocialListStates table: the selected tab and page of each social list.
 */
public final class SocialListState {
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS SocialListStates(ListKey TEXT PRIMARY KEY,SelectedIndex INTEGER,PageIndex INTEGER)";
    }
}
