package com.bridania.master.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import com.bridania.master.IdRes;
import com.bridania.master.LandingActivity;
import com.bridania.master.SplashAppActivity;
import com.bridania.master.discover.DiscoverMultiActivityV3;
import com.bridania.master.radio.RadioActivity;
import com.bridania.master.radio.history.RadioHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

import stubs.media.MediaStoreProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each drawer button opens a screen that itself starts, once the splash has loaded the core data. */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {

    @Test
    public void everyDrawerButtonOpensAScreenThatStarts() throws Exception {
        // The device's media store: the camera's capture intent asks it to scan its file.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);

        SplashAppActivity splash = Robolectric.buildActivity(SplashAppActivity.class).setup().get();
        for (int i = 0; i < 2000 && Shadows.shadowOf(splash).getNextStartedActivity() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(5);
        }
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        DrawerLayout drawerLayout = (DrawerLayout) landing.findViewById(IdRes.drawer_layout);
        // The shipped menu mode is the slide-in drawer: the action bar's home button opens it.
        assertTrue(landing.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertFalse(landing.isFinishing());
        for (int frame = 0; frame < 60; frame++) {
            // The frames a screen draws while the drawer slides out.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawerLayout.computeScroll();
        }
        assertTrue(drawerLayout.isDrawerOpen(Gravity.LEFT));
        ViewGroup drawer = (ViewGroup) drawerLayout.getChildAt(1);
        ViewGroup buttons = (ViewGroup) ((ScrollView) drawer.getChildAt(2)).getChildAt(0);

        List<String> opened = new ArrayList<>();
        Map<String, Activity> screens = new HashMap<>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            buttons.getChildAt(i).performClick();
            Intent started = Shadows.shadowOf(landing).getNextStartedActivity();
            String name = started == null ? "-" : started.getComponent().getClassName();
            if (started != null) {
                screens.put(name, Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), started).setup().get());
            }
            opened.add(((Button) buttons.getChildAt(i)).getText() + " " + name.replace("com.bridania.master.", ""));
        }
        assertEquals(Arrays.asList(
                "Discover discover.DiscoverMultiActivityV3",
                "Lineup lineup.LineupTabActivity",
                "Artists lineup.lineup.LineupActivity",
                "My Schedule lineup.schedule.MyScheduleActivity",
                "Map map.MapTabActivity",
                "Maps by Level map.multilevel.MultiLevelMapActivity",
                "Food & Drink retail.ConfigurableRetailTabActivity",
                "Food Court retail.CustomRetailActivity",
                "Eat & Drink retail.SingleRetailActivity",
                "Services retail.ExcludedPOIActivity",
                "Ticket Shop retail.RetailTicketsActivity",
                "News social.NewsAndSocialTabActivity",
                "Social social.NewsAndSocialTabActivity",
                "Timeline timeline.TimelineActivity",
                "FAQ social.faq.FaqActivity",
                "Radio radio.RadioActivity",
                "Camera camera.CameraActivity",
                "Photo Bingo photobingo.PhotoBingoActivity",
                "Trivia trivia.TriviaActivity",
                "Weather weather.WeatherActivity",
                "Tickets web.WebActivity",
                "Saturday Passes lineup.ticket.TicketsActivity",
                "Festival Web web.DualViewWebActivity",
                "Partners lineup.partner.PartnersActivity",
                "Watch & Listen radio.WatchAndListenTabActivity",
                "Song Request radio.RequestActivity",
                "Video web.DualViewWebActivity",
                "Festival TV lineup.TVActivity",
                "Ordering Account appetize.AppetizeActivity",
                "Scavenger Hunt scavenger.ScavengerHuntActivity",
                "Contest contest.ContestActivity",
                "Wristband wristband.WristbandSplashActivity",
                "Wristband Activation wristband.WristbandActivity",
                "RFID Update RFIDUpdateActivity",
                "Features demo.BridaniaFeaturesActivity",
                "Features (classic) demo.BridaniaFeaturesOld",
                "Order com.valtetro.android.LauncherActivity",
                "Settings settings.SettingsActivity",
                "Tester Settings settings.ApplicationTestSettingsActivity"), opened);

        // Discover V3 shows one tab per category, in the shipped sort order, each with items.
        DiscoverMultiActivityV3 discover = (DiscoverMultiActivityV3) screens.get(DiscoverMultiActivityV3.class.getName());
        TabLayout tabs = (TabLayout) discover.findViewById(IdRes.discover_tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            ((ViewPager) discover.findViewById(IdRes.discover_view_pager)).setCurrentItem(i);
            int items = 0;
            for (int wait = 0; wait < 100 && items == 0; wait++) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(5);
                for (Fragment page : discover.getSupportFragmentManager().getFragments()) {
                    if (page != null && page.getUserVisibleHint() && page.getView() != null) {
                        // The grid's first row is its header.
                        RecyclerView.Adapter grid = ((RecyclerView) page.getView().findViewById(IdRes.discover_grid)).getAdapter();
                        items = grid == null ? 0 : grid.getItemCount() - 1;
                    }
                }
            }
            titles.add(tabs.getTabAt(i).getText() + (items > 0 ? "" : " (empty)"));
        }
        assertEquals(Arrays.asList("Lineup", "Featured Artists", "Featured", "Most Scheduled", "Most Liked",
                "POI Categories", "Featured Vendors", "Highest Rated Vendors"), titles);

        // The radio's history is a list fragment with the default layout, progress bar included.
        Activity radio = screens.get(RadioActivity.class.getName());
        radio.findViewById(IdRes.radio_history).performClick();
        Intent history = Shadows.shadowOf(radio).getNextStartedActivity();
        RadioHistoryActivity historyScreen = Robolectric.buildActivity(RadioHistoryActivity.class, history).setup().get();
        ListFragment list = (ListFragment) historyScreen.getSupportFragmentManager().findFragmentById(IdRes.content_frame);
        assertNotNull(list.getListView());
    }
}
