package com.braintreepayments.api.models;

/**
 * Stands in for the payment gateway's card request: card number (a) and expiry (b).
 */
public class f {
    public String number;
    public String expiration;

    public f a(String number) {
        this.number = number;
        return this;
    }

    public f b(String expiration) {
        this.expiration = expiration;
        return this;
    }
}
