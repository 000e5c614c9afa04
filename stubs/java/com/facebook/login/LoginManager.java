// Stand-in for the Facebook SDK's login (com.facebook.login). A login starts the SDK's sign-in
// screen (FacebookActivity) for its result, which the fragment's CallbackManager hands back here:
// signed in, the token and profile become the current ones and the callback hears of success;
// cancelled, of the cancel. Logging out clears the token and the profile.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

public final class LoginManager {
    /** The request code of the sign-in screen's result. */
    public static final int REQUEST_CODE = 0xface;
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
        fragment.startActivityForResult(new Intent(fragment.getActivity(), FacebookActivity.class), REQUEST_CODE);
    }

    /** Takes the sign-in screen's result, as the fragment's CallbackManager hands it on. */
    public boolean onActivityResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra("access_token")));
            Profile.setCurrentProfile(new Profile(data.getStringExtra("user_id"), data.getStringExtra("first_name"),
                    data.getStringExtra("last_name")));
            if (callback != null) {
                callback.onSuccess(AccessToken.getCurrentAccessToken());
            }
        } else if (callback != null) {
            callback.onCancel();
        }
        return true;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
