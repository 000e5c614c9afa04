/*
 * Declares no members; classes implement it only to carry the type.
 */
package com.bridania.master.lineup.lineup;

public interface LineupMarker {
}
