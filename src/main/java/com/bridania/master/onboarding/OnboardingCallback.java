package com.bridania.master.onboarding;

/**
 * Callback for onboarding pages.
 */
public interface OnboardingCallback {
    /**
     * Called when the current onboarding step is done.
     */
    void onDone();
}
