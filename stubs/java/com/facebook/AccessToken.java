package com.facebook;

/**
 * Stand-in for the Facebook SDK's access token: the signed-in user's token; no one
 * signs in here, so there is none.
 */
public final class AccessToken {
    private static AccessToken currentAccessToken;
    private final String token;

    private AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public String getToken() {
        return token;
    }
}
