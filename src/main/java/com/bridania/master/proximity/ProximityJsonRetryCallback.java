/*
 * Retry hook given to ProcessProximityJsonTask: onRetry starts a LoadProximityDataTask, the same
 * task the fetch failure path uses.
 */
package com.bridania.master.proximity;

final class ProximityJsonRetryCallback implements ProximityJsonListener {

    final ProximityJsonCallback parent;

    ProximityJsonRetryCallback(ProximityJsonCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onRetry() {
        new LoadProximityDataTask().execute();
    }
}
