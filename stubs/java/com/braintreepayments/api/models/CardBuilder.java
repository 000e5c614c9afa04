package com.braintreepayments.api.models;

/**
 * Stands in for the payment gateway's card request: card number and expiry.
 */
public class CardBuilder {
    public String number;
    public String expiration;

    public CardBuilder cardNumber(String number) {
        this.number = number;
        return this;
    }

    public CardBuilder expirationDate(String expiration) {
        this.expiration = expiration;
        return this;
    }
}
