package com.braintreepayments.api;

/**
 * Stands in for the payment gateway's nonce listener: receives the one-time payment nonce.
 */
public interface q {
    void a(String nonce);
}
