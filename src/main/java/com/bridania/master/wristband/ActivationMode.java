package com.bridania.master.wristband;

/**
 * Where WristbandActivationFragment is shown: inside onboarding or on its own.
 */
final class ActivationMode {
    static final int ONBOARDING = 0;
    static final int STANDALONE = 1;

    private ActivationMode() {
    }
}
