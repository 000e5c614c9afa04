package com.bridania.master.onboarding;

/** Advances with the current onboarding process */
public interface StepCallback {

   /**
    * Called by applySetting and BluetoothEnabledUpdater once the notification choice is stored.
    */
   void advance();
}
