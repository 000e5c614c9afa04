package com.bridania.master.proximity.model;

/**
 * What triggers a rule: a beacon, a geofence or a heard tone.
 */
public enum RuleType {
    beacon, geofence, garmevel
}
