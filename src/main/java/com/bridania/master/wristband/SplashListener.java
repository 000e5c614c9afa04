package com.bridania.master.wristband;

/**
 * Implemented by WristbandSplashActivity for the splash's buttons.
 */
public interface SplashListener {
    void openWristbandActivation();

    void openWebRegistration();

    void onClickSkip();
}
