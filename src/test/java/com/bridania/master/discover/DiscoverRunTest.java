package com.bridania.master.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.LandingActivity;
import com.bridania.master.lineup.LineupRunTest;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.radio.RadioPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.web.WebStandInServer;

/**
 * The discover screens over the shipped core data package, driven as a person would, on a device at
 * the festival on its Friday at 16:30 festival time: Northside Nights plays, The Ohio Valley Band is next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bridania.master.util")
public class DiscoverRunTest {

    /** Starts the app as a device does (LineupRunTest), then lets the clock run on to 16:30. */
    private static void start() throws Exception {
        LineupRunTest.loadCoreData();
        SystemClock.setCurrentTimeMillis(1786743000000L);
    }

    /** Lets the main looper and the data layer's worker threads run a while. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Fragment> List<T> pages(FragmentActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                found.add(type.cast(fragment));
            }
        }
        return found;
    }

    /** The texts of the shown text views under the view, in order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Opens the screen that the activity started last. */
    private static Activity open(Activity from) throws Exception {
        Intent intent = next(from);
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        idle();
        return screen;
    }

    @Test
    public void classicDiscoverShowsItsSectionsAndViewAll() throws Exception {
        start();
        DiscoverMultiActivity activity = Robolectric.buildActivity(DiscoverMultiActivity.class).setup().get();
        idle();
        ListView sections = pages(activity, DiscoverMultiFragment.class).get(0).getListView();
        assertTrue(sections.isShown());
        // Each section under its title with its "View all" (their items come in shuffled order).
        List<String> texts = texts(sections);
        List<String> titles = new ArrayList<>();
        for (int i = 1; i < texts.size(); i++) {
            if (texts.get(i).equals("View all")) {
                titles.add(texts.get(i - 1));
            }
        }
        assertEquals(Arrays.asList("Lineup", "Featured Artists", "Featured", "Most Scheduled", "Most Liked"), titles);

        // The lineup's "View all" lists its artists by name.
        sections.getChildAt(1).findViewById(IdRes.discover_viewAll_FestTextView).performClick();
        DiscoverViewAllActivity viewAll = (DiscoverViewAllActivity) open(activity);
        assertEquals(Arrays.asList("DJ Porkopolis", "", "Lucy Vine", "", "Mill Creek Trio", "", "Northside Nights", "",
                "The Ohio Valley Band", "", "Queen City Brass", ""),
                texts(pages(viewAll, DiscoverViewAllFragment.class).get(0).getListView()));
    }

    @Test
    public void landingShowsNowAndNextAndTheFeaturedEvents() throws Exception {
        start();
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        idle();
        ViewGroup nowAndNext = (ViewGroup) landing.findViewById(IdRes.now_and_next_view_pager);
        assertEquals(Arrays.asList("Ending", "5:00 PM", "Northside Nights", "RIVER STAGE",
                "Starting", "5:00 PM", "The Ohio Valley Band", "MAIN STAGE"), texts(nowAndNext));
        nowAndNext.getChildAt(0).performClick();
        assertEquals(Arrays.asList("4:00 PM", "Northside Nights", "River Stage", "Music", "340 seats remaining",
                "5:00 PM", "The Ohio Valley Band", "Music", "Genres", "Folk", "1200 seats remaining"),
                texts(open(landing).findViewById(IdRes.content_frame)));

        ViewGroup featured = (ViewGroup) landing.findViewById(IdRes.featured_footer_fragment_view_pager);
        assertEquals(Arrays.asList("The Ohio Valley Band", "Main Stage", "Aug 14 5:00 PM",
                "DJ Porkopolis", "Main Stage", "Aug 15 8:00 PM"), texts(featured));
        featured.getChildAt(0).performClick();
        assertEquals(Arrays.asList("1. The Ohio Valley Band", "", "Music", "Genres", "Folk", "1200 seats remaining",
                "2. DJ Porkopolis", "", "Main Stage", "Music", "410 seats remaining"),
                texts(open(landing).findViewById(IdRes.content_frame)));
    }

    @Test
    public void discoverTabsShowTheirCellsBelowTheSponsorAndACellOpensItsArtist() throws Exception {
        start();
        DiscoverMultiActivityV3 activity = Robolectric.buildActivity(DiscoverMultiActivityV3.class).setup().get();
        idle();
        // The lineup tab: the sponsor header, then the artists' cells (in shuffled order).
        RecyclerView grid = (RecyclerView) pages(activity, BaseDiscoverFragment.class).get(0).getView().findViewById(IdRes.discover_grid);
        assertTrue(grid.getChildCount() > 1);
        String name = ((TextView) grid.getChildAt(1).findViewById(IdRes.discover_item_FestTextView)).getText().toString();
        assertTrue(Arrays.asList("DJ Porkopolis", "Lucy Vine", "Mill Creek Trio", "Northside Nights",
                "The Ohio Valley Band", "Queen City Brass").contains(name));
        grid.getChildAt(1).findViewById(IdRes.discover_item_btn).performClick();
        assertEquals(ArtistDetailActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    /** A cell's play button plays the artist's SoundCloud tracks (the web stand-in's), each as itself. */
    @Test
    public void aCellsPlayButtonPlaysTheArtistsTracks() throws Exception {
        start();
        WebStandInServer server = new WebStandInServer(new File("stubs/web"), 80, 443, new File("target/stub-tls/server.p12"), "changeit");
        server.start();
        try {
            DiscoverMultiActivityV3 activity = Robolectric.buildActivity(DiscoverMultiActivityV3.class).setup().get();
            idle();
            RecyclerView grid = null;
            for (BaseDiscoverFragment page : pages(activity, BaseDiscoverFragment.class)) {
                if (page.getArguments().getString("category_code").equals("LINEUP")) {
                    grid = (RecyclerView) page.getView().findViewById(IdRes.discover_grid);
                }
            }
            View play = null;
            // The cells come in shuffled order: scrolled to one by one.
            for (int i = 1; play == null && i < grid.getAdapter().getItemCount(); i++) {
                grid.scrollToPosition(i);
                idle();
                View cell = grid.getLayoutManager().findViewByPosition(i);
                if (texts(cell).contains("Lucy Vine")) {
                    play = cell.findViewById(IdRes.discover_play_button);
                }
            }
            for (int i = 0; i < 20 && play.getVisibility() != View.VISIBLE; i++) {
                idle();
            }
            play.performClick();
            RadioPlayer player = RadioPlayer.getInstance(activity);
            for (int i = 0; i < 20 && (player.songs == null || player.songs.size() < 2); i++) {
                idle();
            }
            assertEquals("Seven Hills", player.songs.get(0).title);
            assertEquals("Mount Adams", player.songs.get(1).title);
        } finally {
            server.stop();
        }
    }
}
