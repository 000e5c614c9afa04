package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.bridania.master.IdRes;
import com.bridania.master.facebook.FacebookFragment;
import com.bridania.master.timeline.TimelineActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Signing in with Facebook opens the account's timeline page, whose share links open the share chooser. */
@RunWith(RobolectricTestRunner.class)
public class TimelineScreenTest {
    @Rule
    public final FestApiRule api = new FestApiRule();

    @After
    public void signOut() {
        FacebookFragment.logOut();
    }

    @Test
    public void facebookSignInShowsTheAccountsTimeline() throws Exception {
        AppData.load();
        TimelineActivity timeline = AppData.fromDrawer("Timeline", TimelineActivity.class);
        timeline.findViewById(IdRes.facebook_login_btn).performClick();
        AppData.handBack(timeline);
        AppData.settleUntil(() -> timeline.findViewById(IdRes.webview) != null);

        // The web view's page, fetched as the device's browser would fetch it.
        WebView web = (WebView) timeline.findViewById(IdRes.webview);
        URL page = new URL(shadowOf(web).getLastLoadedUrl());
        String html;
        try (InputStream in = page.openStream()) {
            html = new String(in.readAllBytes(), "UTF-8");
        }
        assertTrue(html, html.contains("fan@festapp.local") && html.contains("The Ohio Valley Band"));

        Matcher share = Pattern.compile("href=\"([^\"]*)\">Share").matcher(html);
        assertTrue(html, share.find());
        String link = new URL(page, share.group(1).replace("&amp;", "&")).toString();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent chooser = shadowOf(timeline).getNextStartedActivity();
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("I'm going to The Ohio Valley Band, "));
    }
}
