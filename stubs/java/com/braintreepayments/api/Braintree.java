package com.braintreepayments.api;

import android.content.Context;

import com.braintreepayments.api.models.CardBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stands in for the card-payment gateway client (set up with a client token, then turns card
 * details into a one-time payment nonce). Payment is billing: setup reports failure, so no card
 * can be paid, unless a test called setApproved(true) first.
 */
public class Braintree {
    private static boolean approved;

    private final List<PaymentMethodNonceListener> nonceListeners = new ArrayList<PaymentMethodNonceListener>();

    /** For tests only: whether the gateway accepts cards from now on. */
    public static void setApproved(boolean value) {
        approved = value;
    }

    /**
     * Sets up a client for the token and reports it; a missing token or an unapproved gateway
     * reports failure with no client.
     */
    public static void setup(Context context, String clientToken, BraintreeSetupFinishedListener listener) {
        boolean ok = approved && clientToken != null && clientToken.length() > 0;
        listener.onBraintreeSetupFinished(ok, ok ? new Braintree() : null);
    }

    /** Adds a listener for the nonces of later tokenize calls. */
    public void addListener(PaymentMethodNonceListener listener) {
        nonceListeners.add(listener);
    }

    /**
     * Tokenizes the card: a number of 12 or more digits and an expiry give a fresh nonce to every
     * listener; anything else gives none.
     */
    public void tokenize(CardBuilder card) {
        String digits = card.number == null ? "" : card.number.replaceAll("\\D", "");
        if (digits.length() < 12 || card.expiration == null || card.expiration.length() == 0) return;
        String nonce = "nonce-" + digits.substring(digits.length() - 4) + "-" + UUID.randomUUID();
        for (PaymentMethodNonceListener listener : nonceListeners) listener.onPaymentMethodNonce(nonce);
    }

    /** Told whether setup worked, with the client. */
    public interface BraintreeSetupFinishedListener {
        void onBraintreeSetupFinished(boolean success, Braintree client);
    }

    /** Receives the one-time payment nonce. */
    public interface PaymentMethodNonceListener {
        void onPaymentMethodNonce(String nonce);
    }
}
