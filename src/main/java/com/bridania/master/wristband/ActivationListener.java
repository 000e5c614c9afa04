package com.bridania.master.wristband;

/**
 * Implemented by the activity hosting WristbandActivationFragment. Called once the user
 * acknowledges a successful activation.
 */
public interface ActivationListener {
    void onWristbandActivated();
}
