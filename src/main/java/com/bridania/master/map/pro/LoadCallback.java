/*
 * Notified when a MapLoadTask finishes, from its onPostExecute.
 */
package com.bridania.master.map.pro;

public interface LoadCallback {
    void onComplete();
}
