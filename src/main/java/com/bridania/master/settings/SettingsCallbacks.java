package com.bridania.master.settings;

/**
 * What SettingsFragment asks of its host activity.
 */
public interface SettingsCallbacks {
    void openSplashScreen();

    void openEmergencyContactFaq();
}
