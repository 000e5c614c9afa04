/*
 * Jackson-bound token reply holding a success flag and the client_token value that is handed to
 * Braintree setup.
 */
package com.valtetro.android.data;

import org.codehaus.jackson.annotate.JsonProperty;

@SuppressWarnings("FieldCanBeLocal")
public final class PaymentTokenResponse {

    @JsonProperty("success")
    public boolean success;

    @JsonProperty("client_token")
    public String clientToken;
}
