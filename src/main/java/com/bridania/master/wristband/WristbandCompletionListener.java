/*
 * Callback that a host implements to end the wristband flow after success.
 */
package com.bridania.master.wristband;

public interface WristbandCompletionListener {
    public void onWristbandComplete();
}
