/*
 * One row of the map list, holding the fragment that built it and a map's name, type and ids
 * string as read from JSON.
 */
package com.bridania.master.map.multilevel;

public final class MultiLevelMapEntry {
    final MultiLevelMapSelectorFragment fragment;
    public String name;
    public String type;
    public String ids;

    public MultiLevelMapEntry(MultiLevelMapSelectorFragment fragment, String name, String type, String ids) {
        this.fragment = fragment;
        this.name = name;
        this.type = type;
        this.ids = ids;
    }
}
