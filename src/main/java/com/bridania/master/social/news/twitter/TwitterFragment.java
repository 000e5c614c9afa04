/*
 * A fragment with no view that owns a TwitterAuthClient. login starts authorization from the host
 * activity with a LoginCallback, and onActivityResult forwards every result back to the client so
 * it can complete the flow. onCreate must run before either of them, since that is where the
 * client is made. resetData reinitialises the Twitter entries in the social preferences.
 */
package com.bridania.master.social.news.twitter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.settings3.PreferencesRegistry;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

/**
 * Handles launching Twitter authentication.
 */
public class TwitterFragment extends Fragment {
    static final String TAG = TwitterFragment.class.getSimpleName();

    private TwitterAuthClient authClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this runs authClient is null, so login and onActivityResult depend on the fragment
        // having been created.
        authClient = new TwitterAuthClient();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Has no UI; the fragment only carries the auth flow and its activity results.
        return null;
    }

    public final void login(final LoginListener listener) {
        // The host activity is the one the authorization screen is launched from and the one whose
        // results come back here.
        authClient.authorize(getActivity(), new LoginCallback(this, listener));
    }

    public static void resetData() {
        PreferencesRegistry.getSocialPrefs().initTwitter();
    }

    /**
     * Every activity result is passed to authClient, whatever its request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pass the activity result to the login button.
        authClient.onActivityResult(requestCode, resultCode, data);
    }
}
