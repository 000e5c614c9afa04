/*
 * Notified by SavePaymentCallback when a card save succeeds.
 */
package com.bridania.master.appetize.signup;

public interface PaymentCallback {
    void onCardSaved();
}
