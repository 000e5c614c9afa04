/*
 * Headless fragment that drives Facebook login. onCreate initializes the SDK, creates a
 * CallbackManager, registers a LoginCallback that relays outcomes to the public listener field,
 * and creates a ProfileSyncTracker. Login starts with a fixed list of read permissions, and
 * onActivityResult hands the result back to the CallbackManager. onDestroy stops the tracker.
 */
package com.bridania.master.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;

import java.util.Arrays;

public class FacebookFragment extends Fragment {
    public static final String TAG = FacebookFragment.class.getSimpleName();
    public LoginListener listener;
    private ProfileTracker profileTracker;
    private CallbackManager callbackManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized first because the callback manager and the login registration
        // that follow use it.
        FacebookSdk.sdkInitialize(this.getContext());
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new LoginCallback(this));
        profileTracker = new ProfileSyncTracker(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view. The fragment exists only for its lifecycle and activity-result
        // handling.
        return null;
    }

    public final void logIn() {
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends", "email"));
    }

    /**
     * Static variant that starts login from another fragment. The activity result is therefore
     * delivered to that fragment's onActivityResult, not to this one's.
     */
    public static void logIn(Fragment fragment) {
        LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList("public_profile", "user_friends", "email"));
    }

    public static void logOut() {
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tracker is null only if onCreate never ran.
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result is what makes the registered LoginCallback fire. Without it the
        // listener never hears the login outcome.
        if (callbackManager.onActivityResult(requestCode, resultCode, data)) {

        }
    }
}
