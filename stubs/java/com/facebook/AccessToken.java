package com.facebook;

/**
 * Stand-in for the Facebook SDK's access token: the signed-in user's token. No one is signed in
 * until a login (LoginManager) or a test sets a token with {@link #setCurrentAccessToken}.
 */
public final class AccessToken {
    private static AccessToken currentAccessToken;
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }
}
