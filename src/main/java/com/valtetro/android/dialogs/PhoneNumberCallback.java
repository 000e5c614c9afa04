package com.valtetro.android.dialogs;

/**
 * Receives a phone number found by a PhoneNumberRequester (empty when none).
 */
public interface PhoneNumberCallback {
    void onPhoneNumber(String number);
}
