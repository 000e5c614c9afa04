/*
 * Receives the result of a checkout that was started with an optional card number and order note.
 * On success it dismisses any progress dialog and records the checkout. It then copies card, note
 * and contact details onto the fragment's user, saves that user and opens the confirmation screen
 * with venue, counter, seat, cart and user as extras. On error it dismisses the dialog and offers
 * a retry dialog.
 */
package com.valtetro.android.fragments;

import android.content.Intent;

import com.valtetro.android.CardType;
import com.valtetro.android.ConfirmationActivity;
import com.valtetro.android.ContactStorageType;
import com.valtetro.android.PrefsHelper;
import com.valtetro.android.SessionManager;
import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.data.ActionCallback;

final class CheckoutCallback implements ActionCallback {
    final CartFragment fragment;
    final String cardNumber;
    final String orderNote;

    CheckoutCallback(CartFragment fragment, String cardNumber, String orderNote) {
        this.fragment = fragment;
        this.cardNumber = cardNumber;
        this.orderNote = orderNote;
    }

    @Override
    public final void onSuccess() {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        CartFragment.trackCheckoutEvent(fragment);
        // The saved promo code is overwritten only here, on success. The error path leaves it in
        // place.
        PrefsHelper.putString(fragment.activityContext, "promo_code", "");
        Intent intent = new Intent(fragment.activityContext, ConfirmationActivity.class);
        // Only a non-empty card number changes the user's card. The type is detected from the full
        // number, and only the last four characters are kept behind a mask, e.g. 4111111111111111
        // becomes XXXX1111.
        if (cardNumber != null && cardNumber.length() > 0) {
            fragment.user.cardType = CardType.detectFromNumber(cardNumber).toString();
            fragment.user.cardNumber = "XXXX" + cardNumber.substring(cardNumber.length() - 4);
        }
        if (orderNote != null && orderNote.length() > 0) {
            fragment.user.orderNote = orderNote;
        }
        // Session contact details overwrite the user's email and mobile only when they are
        // non-empty, so an empty stored value keeps what the user already had.
        String email = SessionManager.getInstance(fragment.activityContext).getContactInfo(fragment.activityContext, ContactStorageType.UserEmailStoringType);
        String mobile = SessionManager.getInstance(fragment.activityContext).getContactInfo(fragment.activityContext, ContactStorageType.UserMobileStoringType);
        if (email != null && email.length() > 0) {
            fragment.user.email = email;
        }
        if (mobile != null && mobile.length() > 0) {
            fragment.user.mobile = mobile;
        }
        // The user is saved after every field update, so local storage and the USER extra carry
        // the same values.
        fragment.user.saveLocally(fragment.getActivity());
        intent.putExtra("stadium", fragment.venue);
        intent.putExtra("counter", fragment.counter);
        intent.putExtra("seat_info", fragment.seatInfo);
        intent.putExtra("cart_info", fragment.cartInfo);
        intent.putExtra("USER", fragment.user);
        fragment.startActivity(intent);
        fragment.completeCheckout();
        fragment.host.onPay();
    }

    @Override
    public final void onError(String message) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        // Retry reruns CartFragment.startCheckoutWithoutCard, and cancelling tells the host through
        // onConfirm.
        DialogHelper.showRetryDialog(fragment.activityContext, message, new CheckoutConfirmListener(this), new CheckoutCancelListener(this));
    }
}
