/*
 * Callback for MapVersionChecker, told whether a newer map version exists.
 */
package com.bridania.master.map.update;

public interface MapVersionListener {
    public void onCheckResult(boolean updateAvailable);
}
