package com.bridania.master.wristband;

/**
 * Implemented by WristbandActivity. Given the registration once the form passes validation.
 */
public interface RegistrationSubmitter {
    void onRegistrationSubmitted(RegistrationRequest registrationRequest);
}
