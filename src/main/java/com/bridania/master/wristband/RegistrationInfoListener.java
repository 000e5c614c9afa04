package com.bridania.master.wristband;

/**
 * Implemented by WristbandActivity. Called when the user continues from the info step.
 */
public interface RegistrationInfoListener {
    void onInfoContinue();
}
