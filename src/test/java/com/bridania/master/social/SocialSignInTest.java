package com.bridania.master.social;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.bridania.master.facebook.FacebookFragment;
import com.bridania.master.facebook.LoginListener;
import com.bridania.master.social.news.twitter.TwitterFragment;
import com.facebook.AccessToken;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterSession;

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
        AccessToken.setCurrentAccessToken(null);
    }

    private FragmentActivity activityWith(android.support.v4.app.Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "login").commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity;
    }

    @Test
    public void twitterLoginReportsFailureUntilASessionExists() {
        TwitterFragment fragment = new TwitterFragment();
        activityWith(fragment);
        com.bridania.master.social.news.twitter.LoginListener listener = new com.bridania.master.social.news.twitter.LoginListener() {
            @Override public void onLoginSuccess() { outcomes.append("success "); }
            @Override public void onLoginFailure() { outcomes.append("failure "); }
        };

        fragment.login(listener);
        Twitter.getSessionManager().setActiveSession(new TwitterSession(42L, "token"));
        fragment.login(listener);

        assertEquals("failure success ", outcomes.toString());
    }

    @Test
    public void facebookLoginIsCancelledUntilATokenExists() {
        FacebookFragment fragment = new FacebookFragment();
        activityWith(fragment);
        fragment.listener = new LoginListener() {
            @Override public void onLoggedIn() { outcomes.append("in "); }
            @Override public void onCancelled() { outcomes.append("cancelled "); }
            @Override public void onError() { outcomes.append("error "); }
        };

        fragment.logIn();
        AccessToken.setCurrentAccessToken(new AccessToken("token"));
        fragment.logIn();
        // Logging out clears the token again.
        FacebookFragment.logOut();
        fragment.logIn();

        assertEquals("cancelled in cancelled ", outcomes.toString());
    }
}
