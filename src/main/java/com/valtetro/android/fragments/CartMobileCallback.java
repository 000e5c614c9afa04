/*
 * Stores a non-empty number from the mobile-number dialog as the user's mobile contact, then
 * always continues to payment.
 */
package com.valtetro.android.fragments;

import com.valtetro.android.SessionManager;
import com.valtetro.android.ContactStorageType;
import com.valtetro.android.dialogs.MobileNumberListener;

final class CartMobileCallback implements MobileNumberListener{
    final CartFragment fragment;

    CartMobileCallback(CartFragment cartFragment){
        this.fragment = cartFragment;
    }

    @Override
    public final void onMobileNumber(String phoneNumber) {
        if (!(phoneNumber == null || phoneNumber.length() <= 0)) {
            // The returned instance is discarded; only the call itself runs before the static
            // save.
            SessionManager.getInstance(fragment.activityContext);
            SessionManager.saveContactInfo(fragment.activityContext, ContactStorageType.UserMobileStoringType, phoneNumber);
        }
        fragment.startPayment();
    }
}
