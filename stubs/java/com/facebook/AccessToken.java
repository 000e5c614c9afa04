package com.facebook;

/**
 * Stand-in for the Facebook SDK's access token: the signed-in user's token; no one
 * signs in here, so there is none.
 */
public final class AccessToken {
    private static AccessToken currentAccessToken;

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }
}
