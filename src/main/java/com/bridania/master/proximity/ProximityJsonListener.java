package com.bridania.master.proximity;

/**
 * Told when a fetched configuration could not be stored, so stored data is used instead.
 */
interface ProximityJsonListener {

    void onRetry();
}
