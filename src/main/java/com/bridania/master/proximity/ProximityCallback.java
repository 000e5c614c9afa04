package com.bridania.master.proximity;

/**
 * Told when a rule's trigger (a beacon region, a geofence or a heard tone) is entered or left.
 * ruleId is the rule's id as text; audioCueId is the heard audio cue, 0 when there is none.
 */
public interface ProximityCallback {

    void onRuleTriggered(String ruleId, boolean entry, int audioCueId);
}
