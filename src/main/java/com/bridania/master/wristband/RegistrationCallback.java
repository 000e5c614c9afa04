package com.bridania.master.wristband;

/**
 * Told on the main thread how a registration or activation sent by RegistrationService ended.
 */
interface RegistrationCallback {

    void onError(RegistrationError error, String message);

    void onSuccess(RegistrationRequest request);
}
