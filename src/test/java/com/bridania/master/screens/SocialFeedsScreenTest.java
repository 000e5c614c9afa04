package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import com.bridania.master.IdRes;
import com.bridania.master.social.NewsAndSocialTabActivity;
import com.bridania.master.social.SocialFragment;
import com.bridania.master.social.base.SpinnerItem;
import com.bridania.master.social.news.NewsFragment;
import com.bridania.master.social.news.facebook.FacebookNewsFragment;
import com.facebook.AccessToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 29: the news and social tabs' spinners reach every feed; a Facebook login turns the page's feed into its post list. */
@RunWith(RobolectricTestRunner.class)
public class SocialFeedsScreenTest {

    @After
    public void signOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void spinnersReachTheFeedsAndFacebookLoginShowsThePosts() throws Exception {
        AppData.load();
        NewsAndSocialTabActivity hub = Robolectric.buildActivity(NewsAndSocialTabActivity.class,
                NewsAndSocialTabActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppData.settle();
        Spinner news = AppData.fragment(hub, NewsFragment.class).spinner;
        assertEquals(Arrays.asList("Official News", "Facebook", "Twitter", "Instagram"), titles(news));

        // Not signed in, the Facebook feed offers to connect; the login's result shows the list.
        news.getOnItemSelectedListener().onItemSelected(news, null, 1, 1);
        AppData.settle();
        View feed = AppData.fragment(hub, FacebookNewsFragment.class).getView();
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-fan"));
        feed.findViewById(IdRes.connect_Button).performClick();
        assertEquals(View.VISIBLE, feed.findViewById(android.R.id.list).getVisibility());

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
