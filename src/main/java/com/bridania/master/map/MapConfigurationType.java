/*
 * Maps the numeric ids stored in MapConfiguration.serverId to map kinds; MapTabActivity switches
 * on the result to choose each tab's fragment.
 */
package com.bridania.master.map;

public enum MapConfigurationType {
    SimpleFest(0),
    ProFest(1),
    ProPark(2),
    ProLocation(3),
    ProRoadtrip(4),
    ProEmployee(5),
    ProPath(6),
    ProCategory(1001);

    public long id;

    MapConfigurationType(int id) {
        this.id = id;
    }

    /**
     * Compares the id against each constant in turn; any unlisted id, such as 7, gives null, and
     * ProCategory matches only 1001.
     */
    public static MapConfigurationType fromId(long id) {
        if(id == SimpleFest.id) return SimpleFest;
        else if(id == ProFest.id) return ProFest;
        else if(id == ProPark.id) return ProPark;
        else if(id == ProLocation.id) return ProLocation;
        else if(id == ProRoadtrip.id) return ProRoadtrip;
        else if(id == ProEmployee.id) return ProEmployee;
        else if(id == ProPath.id) return ProPath;
        else if(id == ProCategory.id) return ProCategory;
        else return null;
    }
}
