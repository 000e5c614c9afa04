package com.valtetro.android.dialogs;

/**
 * Finds the customer's number when the app may not read it itself, e.g. by asking for the permission first.
 */
public interface PhoneNumberRequester {
    void requestPhoneNumber(PhoneNumberCallback callback);
}
