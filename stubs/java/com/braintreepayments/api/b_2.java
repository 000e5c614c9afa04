package com.braintreepayments.api;

import android.content.Context;

import com.braintreepayments.api.models.f;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stands in for the card-payment gateway client (set up with a client token, then turns card
 * details into a one-time payment nonce). Payment is billing: setup reports failure, so no card
 * can be paid, unless a test called setApproved(true) first.
 */
public class b_2 {
    private static boolean approved;

    private final List<q> nonceListeners = new ArrayList<q>();

    /** For tests only: whether the gateway accepts cards from now on. */
    public static void setApproved(boolean value) {
        approved = value;
    }

    /**
     * Sets up a client for the token and reports it; a missing token or an unapproved gateway
     * reports failure with no client.
     */
    public static void a(Context context, String clientToken, l listener) {
        boolean ok = approved && clientToken != null && clientToken.length() > 0;
        listener.a(ok, ok ? new b_2() : null);
    }

    /** Adds a listener for the nonces of later tokenize calls. */
    public void a(q listener) {
        nonceListeners.add(listener);
    }

    /**
     * Tokenizes the card: a number of 12 or more digits and an expiry give a fresh nonce to every
     * listener; anything else gives none.
     */
    public void a(f card) {
        String digits = card.number == null ? "" : card.number.replaceAll("\\D", "");
        if (digits.length() < 12 || card.expiration == null || card.expiration.length() == 0) return;
        String nonce = "nonce-" + digits.substring(digits.length() - 4) + "-" + UUID.randomUUID();
        for (q listener : nonceListeners) listener.a(nonce);
    }
}
