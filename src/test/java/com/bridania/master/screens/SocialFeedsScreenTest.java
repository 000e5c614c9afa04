package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import com.bridania.master.IdRes;
import com.bridania.master.facebook.FacebookFragment;
import com.bridania.master.model.FacebookPost;
import com.bridania.master.social.NewsAndSocialTabActivity;
import com.bridania.master.social.SocialFragment;
import com.bridania.master.social.base.SpinnerItem;
import com.bridania.master.social.news.NewsFragment;
import com.bridania.master.social.news.facebook.FacebookNewsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.web.WebStandInServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The news and social tabs' spinners reach every feed; a Facebook login turns the page's feed into its posts. */
@RunWith(RobolectricTestRunner.class)
public class SocialFeedsScreenTest {

    private WebStandInServer web;

    @Before
    public void startServer() throws Exception {
        web = new WebStandInServer(new File("stubs/web"), 80, 443, new File("target/stub-tls/server.p12"), "changeit");
        web.start();
    }

    @After
    public void signOut() {
        web.stop();
        FacebookFragment.logOut();
    }

    @Test
    public void spinnersReachTheFeedsAndFacebookLoginShowsThePosts() throws Exception {
        AppData.load();
        NewsAndSocialTabActivity hub = Robolectric.buildActivity(NewsAndSocialTabActivity.class,
                NewsAndSocialTabActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppData.settle();
        Spinner news = AppData.fragment(hub, NewsFragment.class).spinner;
        assertEquals(Arrays.asList("Official News", "Facebook", "Twitter", "Instagram"), titles(news));

        // Not signed in, the Facebook feed offers to connect; signed in, it lists the page's posts
        // that have a message, with the next page's load-more footer below them.
        news.getOnItemSelectedListener().onItemSelected(news, null, 1, 1);
        AppData.settle();
        View feed = AppData.fragment(hub, FacebookNewsFragment.class).getView();
        feed.findViewById(IdRes.connect_Button).performClick();
        AppData.handBack(hub);
        ListView posts = (ListView) feed.findViewById(android.R.id.list);
        AppData.settleUntil(() -> posts.getAdapter() != null);
        assertEquals(1, posts.getFooterViewsCount());
        List<String> messages = new ArrayList<>();
        for (int i = 0; i < posts.getAdapter().getCount(); i++) {
            if (posts.getAdapter().getItem(i) instanceof FacebookPost) {
                messages.add(((FacebookPost) posts.getAdapter().getItem(i)).message);
            }
        }
        assertEquals(Arrays.asList("Gates open at noon today. See you by the river!", "Set times are out: check the lineup in the app.",
                "Three days, six acts, one river. Tickets on sale now."), messages);

        hub.selectPage(3);
        AppData.settle();
        SocialFragment socialTab = AppData.fragment(hub, SocialFragment.class);
        Spinner social = socialTab.spinner;
        assertEquals(Arrays.asList("Twitter", "Instagram", "Photo"), titles(social));
        social.getOnItemSelectedListener().onItemSelected(social, null, 2, 2);
        AppData.settle();
        // The Twitter feed first, then the photo page.
        WebView photos = (WebView) socialTab.getChildFragmentManager().getFragments().get(1).getView().findViewById(IdRes.default_webview);
        assertEquals("http://www.festapp.local/photos", shadowOf(photos).getLastLoadedUrl());
    }

    private static List<String> titles(Spinner spinner) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            titles.add(((SpinnerItem) spinner.getAdapter().getItem(i)).getTitle().toString());
        }
        return titles;
    }
}
