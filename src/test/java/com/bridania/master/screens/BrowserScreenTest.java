package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.bridania.master.IdRes;
import com.bridania.master.web.MultiViewWebActivity;
import com.bridania.master.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The in-app browser loads an intent link's fallback page when no app takes it; the multi-page browser
 * switches between its pages. */
@RunWith(RobolectricTestRunner.class)
public class BrowserScreenTest {

    @Test
    public void intentLinkFallsBackAndMultiViewSwitchesPages() throws Exception {
        AppData.load();
        WebActivity browser = Robolectric.buildActivity(WebActivity.class, WebActivity.createIntent(
                RuntimeEnvironment.getApplication(), "http://www.festapp.local", "Festival")).setup().get();
        AppData.settle();
        WebView web = (WebView) browser.findViewById(IdRes.default_webview);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "intent://scan/#Intent;scheme=festapp;package=com.example.scanner;"
                        + "S.browser_fallback_url=http%3A%2F%2Fwww.festapp.local%2Fscan;end"));
        assertEquals("http://www.festapp.local/scan", shadowOf(web).getLastLoadedUrl());

        Intent pages = new Intent(RuntimeEnvironment.getApplication(), MultiViewWebActivity.class)
                .putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList("http://www.festapp.local", "http://www.festapp.local/sponsors")))
                .putStringArrayListExtra("titles", new ArrayList<>(Arrays.asList("Festival", "Sponsors")));
        MultiViewWebActivity multi = Robolectric.buildActivity(MultiViewWebActivity.class, pages).setup().get();
        AppData.settle();
        assertEquals("http://www.festapp.local", shadowOf((WebView) multi.findViewById(IdRes.default_webview)).getLastLoadedUrl());
        multi.selectTab("Sponsors");
        AppData.settle();
        assertEquals("Sponsors", multi.currentTab.title);
    }
}
