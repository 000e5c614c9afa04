/*
 * Receives the outcome of placing a fast order, with the card number, user and promo code captured
 * at submission. On error it shows a retry dialog; its OK button retries with the same card number
 * and promo code. On success it records the checkout and clears the saved promo code. It then
 * copies card, promo and stored contact details onto the user, saves the user, opens the
 * confirmation screen with venue, counter, seat, cart and user extras, and completes the checkout.
 */
package com.valtetro.android;

import android.content.Intent;

import com.valtetro.android.data.ActionCallback;
import com.valtetro.android.data.User;
import com.valtetro.android.dialogs.DialogHelper;

final class FastOrderConfirmCallback implements ActionCallback {
    final FastOrderActivity activity;
    final String cardNumber;
    final User user;
    final String promoCode;

    FastOrderConfirmCallback(FastOrderActivity activity,
            String cardNumber, User user, String promoCode) {
        this.activity = activity;
        this.cardNumber = cardNumber;
        this.user = user;
        this.promoCode = promoCode;
    }

    @Override
    public final void onError(String message) {
        if ((this.activity.dialog != null) && (this.activity.dialog.isShowing())) {
            this.activity.dialog.dismiss();
        }
        DialogHelper.showRetryDialog(this.activity, message,
                new FastOrderConfirmOkListener(this), new FastOrderConfirmCancelListener(this));
    }

    @Override
    public final void onSuccess() {
        if ((this.activity.dialog != null) && (this.activity.dialog.isShowing())) {
            this.activity.dialog.dismiss();
        }
        FastOrderActivity.trackCheckout(activity);
        // The stored promo code is emptied after a successful order. This order's code is still
        // carried in this.promoCode.
        PrefsHelper.putString(this.activity, "promo_code", "");
        Intent intent = new Intent(activity, ConfirmationActivity.class);
        // Card type is detected from the full number before masking. Only the last four digits are
        // kept, so 4111111111111111 becomes XXXX1111.
        if ((this.cardNumber != null) && (this.cardNumber.length() > 0)) {
            this.user.cardType = CardType.detectFromNumber(this.cardNumber).toString();
            this.user.cardNumber = "XXXX" + this.cardNumber.substring(this.cardNumber.length() - 4);
        }
        if ((this.promoCode != null) && (this.promoCode.length() > 0)) {
            this.user.promoCode = promoCode;
        }
        String storedEmail = SessionManager.getInstance(activity).getContactInfo(activity,
                ContactStorageType.UserEmailStoringType);
        String storedMobile = SessionManager.getInstance(activity).getContactInfo(activity,
                ContactStorageType.UserMobileStoringType);
        // Stored contact details replace the user's fields only when non-empty, so a missing
        // stored email or mobile keeps the existing value.
        if ((storedEmail != null) && (storedEmail.length() > 0)) {
            this.user.secondaryEmail = storedEmail;
        }
        if ((storedMobile != null) && (storedMobile.length() > 0)) {
            this.user.mobile = storedMobile;
        }
        // Saved after every field update, so the local copy includes the masked card, promo code
        // and contact details.
        this.user.saveLocally(activity);
        intent.putExtra("stadium", activity.venue);
        intent.putExtra("counter", activity.counter);
        intent.putExtra("seat_info", activity.seatInfo);
        intent.putExtra("cart_info", activity.cart);
        intent.putExtra("USER", user);
        // The confirmation screen starts before completeCheckout and clearCart run.
        activity.startActivity(intent);
        FastOrderActivity.completeCheckout(activity);
        FastOrderActivity.clearCart(this.activity);
    }
}
