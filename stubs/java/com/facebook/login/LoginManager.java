// Stand-in for the Facebook SDK's login (com.facebook.login). There is no Facebook app or web
// sign-in here: a login ends at once, cancelled unless a test has set a current access token, in
// which case it succeeds with that token. Logging out clears the token and the profile.
package com.facebook.login;

import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

public final class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private FacebookCallback<AccessToken> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<AccessToken> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        if (callback == null) {
            return;
        }
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null) {
            callback.onSuccess(token);
        } else {
            callback.onCancel();
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
