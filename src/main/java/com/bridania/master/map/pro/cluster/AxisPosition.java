package com.bridania.master.map.pro.cluster;

/**
 * Where a position lies on one axis relative to a cluster node's anchor pin.
 */
enum AxisPosition {
    BELOW,
    WITHIN,
    ABOVE
}
