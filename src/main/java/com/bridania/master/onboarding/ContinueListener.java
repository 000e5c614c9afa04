package com.bridania.master.onboarding;

/** Called when the sharing step is continued. */
public interface ContinueListener {

    /**
     * SharingSetupFragment calls this after logging its three toggle states.
     */
    void onContinue();
}
