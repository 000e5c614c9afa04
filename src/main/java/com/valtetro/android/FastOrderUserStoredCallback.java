package com.valtetro.android;

import com.valtetro.android.dialogs.MobileNumberListener;

/**
 * Runs after a mobile number is entered. It carries the cardNumber and cardDate needed to continue
 * the fast-order flow.
 */
final class FastOrderUserStoredCallback implements
        MobileNumberListener {
    final FastOrderActivity activity;
    final String cardNumber;
    final String cardDate;

    FastOrderUserStoredCallback(FastOrderActivity activity, String cardNumber,
            String cardDate) {
        this.activity = activity;
        this.cardNumber = cardNumber;
        this.cardDate = cardDate;
    }

    @Override
    public final void onMobileNumber(String number) {
        // Only a non-empty number is saved. The flow continues below whether or not a number was
        // entered.
        if ((number != null) && (number.length() > 0)) {
            SessionManager.getInstance(activity).saveContactInfo(activity,
                    ContactStorageType.UserMobileStoringType, number);
        }
        FastOrderActivity.placeOrder(this.activity, this.cardNumber, this.cardDate);
    }
}
