package com.bridania.master.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.bridania.master.facebook.FacebookFragment;
import com.bridania.master.facebook.LoginListener;
import com.bridania.master.social.news.twitter.TwitterFragment;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.Profile;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocialSignInTest {
    private final StringBuilder outcomes = new StringBuilder();

    @After
    public void signOut() {
        Twitter.logOut();
        TwitterAuthClient.setDeviceAccount(new TwitterSession(30004L, "twitter-token-ana"));
        FacebookFragment.logOut();
        FacebookActivity.setDeviceAccount(new AccessToken("facebook-token-ana"), new Profile("10001", "Ana", "Fischer"));
    }

    private FragmentActivity activityWith(android.support.v4.app.Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "login").commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity;
    }

    @Test
    public void twitterLoginSignsInTheDevicesAccountAndFailsWithoutOne() {
        TwitterFragment fragment = new TwitterFragment();
        activityWith(fragment);
        com.bridania.master.social.news.twitter.LoginListener listener = new com.bridania.master.social.news.twitter.LoginListener() {
            @Override public void onLoginSuccess() { outcomes.append("success "); }
            @Override public void onLoginFailure() { outcomes.append("failure "); }
        };

        fragment.login(listener);
        Twitter.logOut();
        TwitterAuthClient.setDeviceAccount(null);
        fragment.login(listener);

        assertEquals("success failure ", outcomes.toString());
    }

    @Test
    public void facebookLoginSignsInTheDevicesAccountAndIsCancelledWithoutOne() {
        FacebookFragment fragment = new FacebookFragment();
        FragmentActivity activity = activityWith(fragment);
        fragment.listener = new LoginListener() {
            @Override public void onLoggedIn() { outcomes.append("in "); }
            @Override public void onCancelled() { outcomes.append("cancelled "); }
            @Override public void onError() { outcomes.append("error "); }
        };

        fragment.logIn();
        handBack(activity);
        FacebookFragment.logOut();
        FacebookActivity.setDeviceAccount(null, null);
        fragment.logIn();
        handBack(activity);

        assertEquals("in cancelled ", outcomes.toString());
    }

    /** The sign-in screen runs as the device runs it and hands its result back. */
    private static void handBack(FragmentActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        FacebookActivity screen = Robolectric.buildActivity(FacebookActivity.class, started).setup().get();
        shadowOf(activity).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
