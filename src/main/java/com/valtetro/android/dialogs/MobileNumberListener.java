package com.valtetro.android.dialogs;

/**
 * Receives the mobile number the customer confirmed, or an empty string when the dialog was cancelled.
 */
public interface MobileNumberListener {
    void onMobileNumber(String number);
}
