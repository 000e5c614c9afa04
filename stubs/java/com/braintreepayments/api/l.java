package com.braintreepayments.api;

/**
 * Stands in for the payment gateway's setup listener: told whether setup worked, with the client.
 */
public interface l {
    void a(boolean success, b_2 client);
}
