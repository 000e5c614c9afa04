package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.bridania.master.IdRes;
import com.bridania.master.social.NewsAndSocialTabActivity;
import com.bridania.master.social.news.NewsDetailActivity;
import com.bridania.master.social.news.OfficialNewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The news & social hub opens on the official news, newest first; an item opens its detail, back returns
 * to the list, a row shares its text; each tab opens, the forum and web tabs among them. */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {

    @Test
    public void officialNewsItemOpensItsDetail() throws Exception {
        AppData.load();
        NewsAndSocialTabActivity hub = Robolectric.buildActivity(NewsAndSocialTabActivity.class,
                NewsAndSocialTabActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppData.settle();
        ListView news = AppData.fragment(hub, OfficialNewsFragment.class).getListView();
        // One header row, then the feed's two items.
        assertEquals(3, news.getAdapter().getCount());

        int first = news.getHeaderViewsCount();
        news.performItemClick(news.getAdapter().getView(first, null, news), first, news.getAdapter().getItemId(first));
        Intent detail = AppData.next(hub);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        NewsDetailActivity open = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        String html = shadowOf((WebView) open.findViewById(IdRes.news_detail_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Set times announced") && html.contains("The full schedule is now in the app."));
        // The title heads the page once; the content below it is the body alone.
        assertEquals(html, html.indexOf("Set times announced"), html.lastIndexOf("Set times announced"));
        // Back returns to the list rather than the landing screen.
        open.onBackPressed();
        assertTrue(open.isFinishing());
        assertNull(AppData.next(open));

        // A row's share button offers the item's text.
        news.getAdapter().getView(first, null, news).findViewById(IdRes.news_share).performClick();
        Intent chooser = AppData.next(hub);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("The full schedule is now in the app.",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    @Test
    public void everyTabOfTheHubOpens() throws Exception {
        AppData.load();
        NewsAndSocialTabActivity hub = Robolectric.buildActivity(NewsAndSocialTabActivity.class,
                NewsAndSocialTabActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < hub.viewPager.getAdapter().getCount(); i++) {
            hub.selectPage(i);
            AppData.settle();
            titles.add(hub.viewPager.getAdapter().getPageTitle(hub.viewPager.getCurrentItem()).toString());
        }
        assertEquals(Arrays.asList("News", "Forum", "Newsletter", "Social", "Web", "Notifications", "FAQ"), titles);
    }
}
