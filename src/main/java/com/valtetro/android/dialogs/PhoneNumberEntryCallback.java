package com.valtetro.android.dialogs;

/**
 * Receives the text typed into the phone number dialog.
 */
public interface PhoneNumberEntryCallback {
    void onPhoneNumberEntered(String number);
}
