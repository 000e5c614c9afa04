/*
 * Runs once after the user agrees to enable Bluetooth: stores on-site notifications as on, sends
 * the toggle analytics event and moves onboarding to the next step.
 */
package com.bridania.master.onboarding;

import com.bridania.master.settings3.PreferencesRegistry;

final class BluetoothEnabledUpdater implements Runnable {

    final BluetoothEnableListener enableListener;

    BluetoothEnabledUpdater(final BluetoothEnableListener enableListener) {
        this.enableListener = enableListener;
    }

    @Override
    public final void run() {
        PreferencesRegistry.getUserPrefs().setOnSiteEnabled(true);
        enableListener.fragment.trackToggle();
        enableListener.fragment.listener.advance();
    }
}
