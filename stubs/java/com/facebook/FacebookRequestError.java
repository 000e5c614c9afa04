// Stand-in for the Facebook SDK (com.facebook): why a Graph request failed.
package com.facebook;

public final class FacebookRequestError {
    private final int statusCode;
    private final String errorMessage;

    FacebookRequestError(int statusCode, String errorMessage) {
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "{HttpStatus: " + statusCode + ", errorMessage: " + errorMessage + "}";
    }
}
