package com.bridania.master.lineup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ProgressBar;
import com.bridania.master.lineup.artist.ArtistBioActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.event.EventReviewActivity;
import com.bridania.master.lineup.event.EventTypeListActivity;
import com.bridania.master.lineup.event.EventTypesFragment;
import com.bridania.master.lineup.participant.ParticipantsActivity;
import com.bridania.master.lineup.tagging.SecondaryTagActivity;
import com.bridania.master.lineup.ticket.TicketDetailActivity;
import com.bridania.master.lineup.ticket.TicketsActivity;
import com.bridania.master.screens.AppData;
import com.bridania.master.model.EventType;
import com.bridania.master.model.Tag;
import com.bridania.master.retail.ReviewDialogFragment;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.bridania.master.lineup.schedule.v2.FriendsScheduleSharingFragment;
import com.bridania.master.lineup.schedule.v2.MyScheduleSharingFriendActivity;
import com.bridania.master.lineup.schedule.v2.ScheduleItemViewHolder;
import com.bridania.master.lineup.schedule.v2.ScheduleSharingFragment;
import com.bridania.master.onboarding.FriendViewHolder;
import com.bridania.master.sharing.SharingPrefs;
import com.facebook.AccessToken;
import com.facebook.Profile;
import stubs.festapi.FestApiServer;
import stubs.web.WebStandInServer;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bridania.master.IdRes;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.lineup.artist.ArtistDetailFragment;
import com.bridania.master.grid.GridViewActivity;
import com.bridania.master.lineup.lineup.LineupFragment;
import com.bridania.master.lineup.partner.PartnersFragment;
import com.bridania.master.lineup.schedule.MyScheduleActivity;
import com.bridania.master.lineup.stage.StageActivity;
import com.bridania.master.map.MapTabActivity;
import com.bridania.master.lineup.stage.StageFragment;
import com.bridania.master.lineup.nowplaying.NowPlayingFragment;
import com.bridania.master.lineup.whenwhere.WhenFragment;
import com.bridania.master.lineup.whenwhere.WhereFragment;
import com.bridania.master.model.Event;
import com.bridania.master.settings3.LineupSortOption;
import com.bridania.master.model.Artist;
import com.bridania.master.modelcore.DataLayer;
import com.bridania.master.SplashAppActivity;
import com.bridania.master.SplashPromoterActivity;
import com.fc.cincinnati.OnboardingActivity;
import com.bridania.master.util.NotificationReceiver;
import com.bridania.master.reviews.LikeStatus;
import com.bridania.master.reviews.LineupQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.Arrays;

/**
 * The lineup screens over the shipped core data package, driven as a person would. The app's own
 * clock (its util package, and the Times search's typing delay) runs on the device clock, set to the
 * festival's first morning.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.bridania.master.util", "com.bridania.master.lineup.whenwhere"})
public class LineupRunTest {

    /** Starts the app as a device does, through the splash screens that load its data. */
    public static void loadCoreData() throws Exception {
        SystemClock.setCurrentTimeMillis(1786723200000L);
        DataLayer.start();
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(SplashPromoterActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        for (Class<?> next : new Class<?>[]{SplashAppActivity.class, OnboardingActivity.class}) {
            Intent started = next(splash.get());
            for (int i = 0; started == null && i < 200; i++) {
                idle();
                started = next(splash.get());
            }
            assertEquals(next.getName(), started.getComponent().getClassName());
            // The finished splash goes to the background as on a device.
            splash.pause().stop();
            if (next == SplashAppActivity.class) {
                splash = Robolectric.buildActivity(SplashAppActivity.class, started).setup();
            }
        }
    }

    /** Lets the main looper and the data layer's worker threads run a while. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Idles until the condition holds, or a while: the data layer loads off the main thread. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            idle();
        }
    }

    private static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The ids of the events a list shows, in order. */
    private static java.util.List<Long> eventIds(android.widget.AdapterView<?> list) {
        java.util.List<Long> ids = new java.util.ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Event) {
                ids.add(((Event) list.getItemAtPosition(i)).getItemId());
            }
        }
        return ids;
    }

    private static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void lineupTabSearchesArtistsAndOpensOne() throws Exception {
        loadCoreData();
        ActivityController<LineupTabActivity> controller = Robolectric.buildActivity(LineupTabActivity.class,
                LineupTabActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        LineupTabActivity activity = controller.get();
        idle();
        LineupFragment lineup = page(activity, LineupFragment.class);
        ListView list = lineup.getListView();
        idleUntil(() -> list.getCount() == 13);
        // The sponsor banner heads six artists, each under its letter.
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(13, list.getCount());

        // Only the Family type ticked in the action bar's filter: two artists under L and O.
        Spinner filter = find(activity.getWindow().getDecorView(), Spinner.class);
        View family = filter.getAdapter().getDropDownView(0, null, filter);
        ((CheckBox) family.findViewById(IdRes.checkBox)).setChecked(true);
        idleUntil(() -> list.getCount() == 5);
        assertEquals(5, list.getCount());
        ((CheckBox) family.findViewById(IdRes.checkBox)).setChecked(false);
        idleUntil(() -> list.getCount() == 13);

        ((SearchView) lineup.getView().findViewById(IdRes.search_view)).setQuery("lucy", false);
        idleUntil(() -> list.getCount() == 2);
        assertEquals(0, list.getHeaderViewsCount());
        assertEquals(2, list.getCount());
        Artist lucy = (Artist) list.getItemAtPosition(1);
        assertEquals("Lucy Vine", lucy.getName());

        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent detail = next(activity);
        assertEquals(ArtistDetailActivity.class.getName(), detail.getComponent().getClassName());

        // The device's search: typed text alone opens nothing; the lineup's searchable names its
        // suggestion provider, typed text gets artists, and the chosen one opens the artist.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "luc"));
        assertNull(next(activity));
        Cursor suggested = suggestions(LineupTabActivity.class, "luc");
        assertTrue(suggested.moveToFirst());
        assertEquals("Lucy Vine", suggested.getString(suggested.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        String data = suggested.getString(suggested.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA));
        controller.newIntent(new Intent(Intent.ACTION_SEARCH, Uri.parse(data)));
        assertEquals(6L, next(activity).getLongExtra("OPEN_ARTIST_BY_ID", -1));
        // The map's searchable suggests pins the same way.
        Cursor pins = suggestions(MapTabActivity.class, "sky");
        assertTrue(pins.moveToFirst());
        assertEquals("Skyline Chili", pins.getString(pins.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
    }

    /** What the search manager asks the activity's searchable suggestion provider for the text. */
    private static Cursor suggestions(Class<? extends Activity> searchable, String text) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, searchable), PackageManager.GET_META_DATA);
        XmlResourceParser xml = app.getResources().getXml(info.metaData.getInt("android.app.searchable"));
        while (xml.next() != XmlResourceParser.START_TAG) {
        }
        String authority = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "searchSuggestAuthority");
        return app.getContentResolver().query(Uri.parse("content://" + authority + "/" + SearchManager.SUGGEST_URI_PATH_QUERY + "/" + text), null, null, null, null);
    }

    @Test
    public void timesAndStagesTabsOpenAStage() throws Exception {
        loadCoreData();
        LineupTabActivity activity = Robolectric.buildActivity(LineupTabActivity.class,
                LineupTabActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        activity.viewPager.setCurrentItem(activity.tabAdapter.findTabPosition(LineupSortOption.WHEN.name()));
        idle();
        // Today's three events under the sponsor banner, the day and each start time.
        ListView times = page(activity, WhenFragment.class).getListView();
        idleUntil(() -> times.getCount() == 8);
        assertEquals(8, times.getCount());
        assertEquals(3L, ((Event) times.getItemAtPosition(3)).getItemId());
        // Typing in the search keeps the events whose show info names the text.
        ((SearchView) page(activity, WhenFragment.class).getView().findViewById(IdRes.search_view)).setQuery("brass", false);
        idleUntil(() -> eventIds(times).equals(Arrays.asList(2L)));
        assertEquals(Arrays.asList(2L), eventIds(times));

        activity.viewPager.setCurrentItem(activity.tabAdapter.findTabPosition(LineupSortOption.WHERE.name()));
        idle();
        ListView stages = page(activity, WhereFragment.class).getListView();
        idleUntil(() -> stages.getCount() == 4);
        assertEquals(4, stages.getCount());
        View river = stages.getAdapter().getView(2, null, stages);
        assertEquals("River Stage", ((TextView) river.findViewById(IdRes.times_and_stages_stage_name)).getText());
        river.performClick();
        Intent stage = next(activity);
        assertEquals(StageActivity.class.getName(), stage.getComponent().getClassName());

        ActivityController<StageActivity> stageController = Robolectric.buildActivity(StageActivity.class, stage).setup();
        StageActivity stageScreen = stageController.get();
        idle();
        // Two events on two days, each under its day and time.
        LinearLayout schedule = page(stageScreen, StageFragment.class).scheduleContainer;
        idleUntil(() -> schedule.getChildCount() == 6);
        assertEquals(6, schedule.getChildCount());
        // The Dates picker's Saturday: its one show, once.
        find(stageScreen.getWindow().getDecorView(), Spinner.class).setSelection(2);
        idle();
        ThreadPoolExecutor loads = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 50 && (loads.getActiveCount() > 0 || !loads.getQueue().isEmpty()); i++) {
            idle();
        }
        idle();
        assertEquals(3, schedule.getChildCount());
        schedule.getChildAt(2).performClick();
        assertEquals(ArtistDetailActivity.class.getName(), next(stageScreen).getComponent().getClassName());

        // Recreated, as after a rotation: the stage's shows are there again.
        LinearLayout recreated = page(stageController.recreate().get(), StageFragment.class).scheduleContainer;
        idleUntil(() -> recreated.getChildCount() == 6);
        assertEquals(6, recreated.getChildCount());
    }

    @Test
    public void nowPlayingTabListsTheShowOnStage() throws Exception {
        loadCoreData();
        // Friday 16:30 festival time, while Northside Nights plays.
        SystemClock.setCurrentTimeMillis(1786743000000L);
        LineupTabActivity activity = Robolectric.buildActivity(LineupTabActivity.class,
                LineupTabActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        activity.viewPager.setCurrentItem(activity.tabAdapter.findTabPosition("NOW_PLAYING"));
        idle();
        ListView playing = page(activity, NowPlayingFragment.class).getListView();
        idleUntil(() -> playing.getCount() > 0);
        assertEquals(Arrays.asList(3L), eventIds(playing));
    }

    @Test
    public void partnersAndTheSponsorBannerShowTheirLogos() throws Exception {
        WebStandInServer images = new WebStandInServer(new File("stubs/web"), 80, 443, null, null);
        images.start();
        try {
            loadCoreData();
            LineupTabActivity activity = Robolectric.buildActivity(LineupTabActivity.class,
                    LineupTabActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
            idle();
            ImageView banner = (ImageView) page(activity, LineupFragment.class).getListView().findViewById(IdRes.sponsor_banner);
            activity.viewPager.setCurrentItem(activity.tabAdapter.findTabPosition("PARTNERS"));
            idle();
            ListView partners = page(activity, PartnersFragment.class).getListView();
            // Each partner's row is its logo alone, from the image server, as is the lineup's sponsor banner.
            idleUntil(() -> banner.getDrawable() != null && partners.getChildCount() == 2
                    && ((ImageView) partners.getChildAt(1).findViewById(IdRes.partnerview)).getDrawable() != null);
            assertNotNull(banner.getDrawable());
            assertNotNull(((ImageView) partners.getChildAt(0).findViewById(IdRes.partnerview)).getDrawable());
            assertNotNull(((ImageView) partners.getChildAt(1).findViewById(IdRes.partnerview)).getDrawable());
        } finally {
            images.stop();
        }
    }

    @Test
    public void artistDetailLikesSchedulesAndRemindsOfAShow() throws Exception {
        loadCoreData();
        Application app = RuntimeEnvironment.getApplication();
        ArtistDetailActivity activity = Robolectric.buildActivity(ArtistDetailActivity.class,
                ArtistDetailActivity.createIntent(app, 6)).setup().get();
        idle();
        View screen = page(activity, ArtistDetailFragment.class).getView();
        // Liked, unliked and liked again.
        for (int i = 0; i < 3; i++) {
            screen.findViewById(IdRes.prof_hdr_likes_txt).performClick();
        }
        assertTrue(new LikeStatus(6).isLiked);
        // Reopened, she shows as liked.
        ArtistDetailActivity reopened = Robolectric.buildActivity(ArtistDetailActivity.class,
                ArtistDetailActivity.createIntent(app, 6)).setup().get();
        idle();
        assertTrue(page(reopened, ArtistDetailFragment.class).getView().findViewById(IdRes.prof_hdr_likes_txt).isSelected());
        // Her links: the SoundCloud user, the Facebook page and her website, and her stage on the festival map.
        assertEquals("lucyvine", screen.findViewById(IdRes.artist_detail_about_soundcloud_container).getTag());
        assertEquals("https://www.facebook.com/lucyvine", screen.findViewById(IdRes.artist_detail_about_facebook_container).getTag());
        screen.findViewById(IdRes.artist_detail_about_website_container).performClick();
        assertEquals("http://www.festapp.local/artists/lucy-vine", next(activity).getStringExtra("webview_url"));
        screen.findViewById(IdRes.artist_detail_schedule_stage_container).performClick();
        Intent map = next(activity);
        assertEquals(MapTabActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(3L, map.getLongExtra("ModelId", -1));
        // Sharing shortens her link in the background, and the wait ends.
        screen.findViewById(IdRes.prof_share_twitter).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Lucy Vine plays Saturday (event 6) and Sunday: the first row adds Saturday's show.
        screen.findViewById(IdRes.artist_detail_schedule_add_btn).performClick();
        assertTrue(new LineupQuery(6).isScheduled);

        // A reminder an hour and a half before the show.
        screen.findViewById(IdRes.artist_detail_schedule_alert_container).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        TimePicker lead = (TimePicker) picker.findViewById(IdRes.timePicker);
        lead.setCurrentHour(1);
        lead.setCurrentMinute(30);
        picker.findViewById(IdRes.ok).performClick();
        ShadowAlarmManager.ScheduledAlarm alarm = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals((1786816800L - 90 * 60) * 1000, alarm.triggerAtTime);

        Intent reminder = Shadows.shadowOf(alarm.operation).getSavedIntent();
        new NotificationReceiver().onReceive(app, reminder);
        Notification shown = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1001);
        assertTrue(shown.extras.getString(Notification.EXTRA_TEXT), shown.extras.getString(Notification.EXTRA_TEXT).contains("Lucy Vine"));

        // Where the launch string names the bio page instead, the same intent shows her bio.
        ArtistBioActivity bio = Robolectric.buildActivity(ArtistBioActivity.class,
                ArtistDetailActivity.createIntent(app, 6).setClass(app, ArtistBioActivity.class)).setup().get();
        WebView page = (WebView) bio.findViewById(IdRes.artist_bio_webview);
        assertTrue(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Singer-songwriter."));
    }

    @Test
    public void myScheduleOpensTheGridOfScheduledShows() throws Exception {
        loadCoreData();
        new LineupQuery(6).toggle();
        MyScheduleActivity activity = Robolectric.buildActivity(MyScheduleActivity.class,
                MyScheduleActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        idle();
        ListView schedule = find(activity.getWindow().getDecorView(), ListView.class);
        assertEquals(6L, ((Event) schedule.getItemAtPosition(schedule.getCount() - 1)).getItemId());

        activity.findViewById(IdRes.menu_gridview).performClick();
        Intent gridIntent = next(activity);
        assertEquals(GridViewActivity.class.getName(), gridIntent.getComponent().getClassName());
        GridViewActivity grid = Robolectric.buildActivity(GridViewActivity.class, gridIntent).setup().get();
        // Saturday's hour-long show: its two hour marks, and the show on the Park Stage row.
        assertEquals(2, ((ViewGroup) grid.findViewById(IdRes.grid_time_row)).getChildCount());
        ViewGroup parkStage = (ViewGroup) ((ViewGroup) grid.findViewById(IdRes.grid_rows)).getChildAt(0);
        TextView show = (TextView) parkStage.getChildAt(0);
        assertEquals("Lucy Vine", show.getText().toString());
        show.performClick();
        assertEquals(ArtistDetailActivity.class.getName(), next(grid).getComponent().getClassName());
    }

    @Test
    public void friendsEntryListsAFriendsSharedScheduleAndOpensIt() throws Exception {
        WebStandInServer web = new WebStandInServer(new File("stubs/web"), 80, 443, new File("target/stub-tls/server.p12"), "changeit");
        web.start();
        try {
            loadCoreData();
            // Her friends Ben and Cara share their schedules (the Parse backend's data); Ana signs in, sharing hers.
            SharingPrefs.setScheduleSharingEnabled(true);
            new LineupQuery(3).toggle();
            AccessToken.setCurrentAccessToken(new AccessToken("facebook-token-ana"));
            Profile.setCurrentProfile(new Profile("10001", "Ana", "Fischer"));

            MyScheduleActivity activity = Robolectric.buildActivity(MyScheduleActivity.class,
                    MyScheduleActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
            idle();
            // Her schedule (the same show) counts Ben among the friends going, on its first load.
            ListView mine = find(activity.getWindow().getDecorView(), ListView.class);
            int closing = 0;
            while (!(mine.getItemAtPosition(closing) instanceof Event) || ((Event) mine.getItemAtPosition(closing)).getItemId() != 3L) {
                closing++;
            }
            View show = mine.getAdapter().getView(closing, null, mine);
            assertEquals("1", ((ScheduleItemViewHolder) show.getTag()).friendsText.getText().toString());

            Spinner entries = (Spinner) activity.findViewById(IdRes.menu_spinner);
            entries.setSelection(1);
            idle();
            ListView friends = null;
            for (Fragment entry : page(activity, ScheduleSharingFragment.class).getChildFragmentManager().getFragments()) {
                if (entry instanceof FriendsScheduleSharingFragment) {
                    friends = ((FriendsScheduleSharingFragment) entry).getListView();
                }
            }
            ListView list = friends;
            idleUntil(() -> list.getCount() > 0);
            assertEquals(2, list.getCount());
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("Ben Ortiz", ((FriendViewHolder) row.getTag()).name.getText().toString());
            assertEquals("Cara Lind", ((FriendViewHolder) list.getAdapter().getView(1, null, list).getTag()).name.getText().toString());

            list.performItemClick(null, 0, 0);
            MyScheduleSharingFriendActivity ben = Robolectric.buildActivity(MyScheduleSharingFriendActivity.class, next(activity)).setup().get();
            ListView shows = (ListView) ben.findViewById(IdRes.my_schedule_share_friend_events_list);
            idleUntil(() -> !eventIds(shows).isEmpty());
            assertEquals(Arrays.asList(3L, 6L), eventIds(shows));
        } finally {
            AccessToken.setCurrentAccessToken(null);
            Profile.setCurrentProfile(null);
            web.stop();
        }
    }

    @Test
    public void typesTagsAndParticipantsListTheirShows() throws Exception {
        // Host gap: the support library's TintResources inflate a list's framework progress
        // drawable with the JVM's class loader, which one first loaded through the application avoids.
        new ProgressBar(RuntimeEnvironment.getApplication());
        loadCoreData();
        Application app = RuntimeEnvironment.getApplication();
        LineupTabActivity activity = Robolectric.buildActivity(LineupTabActivity.class, LineupTabActivity.createIntent(app)).setup().get();
        activity.viewPager.setCurrentItem(activity.tabAdapter.findTabPosition(LineupSortOption.TYPES.name()));
        idle();
        // Family on the Types tab: its list opens with Family picked.
        ListView types = page(activity, EventTypesFragment.class).getListView();
        for (int i = 0; i < types.getCount(); i++) {
            if (types.getItemIdAtPosition(i) == 2) {
                types.performItemClick(null, i, 2);
            }
        }
        EventTypeListActivity family = Robolectric.buildActivity(EventTypeListActivity.class, next(activity)).setup().get();
        idleUntil(() -> find(family.getWindow().getDecorView(), Spinner.class) != null);
        idle();
        assertEquals(2L, ((EventType) find(family.getWindow().getDecorView(), Spinner.class).getSelectedItem()).getItemId());

        // Mill Creek Trio's show is tagged Genres and Jazz: Genres lists its tags, Jazz its shows.
        ArtistDetailActivity artist = Robolectric.buildActivity(ArtistDetailActivity.class, ArtistDetailActivity.createIntent(app, 5)).setup().get();
        idle();
        page(artist, ArtistDetailFragment.class).getView().findViewById(IdRes.artist_detail_schedule_tag1_txt).performClick();
        SecondaryTagActivity genres = Robolectric.buildActivity(SecondaryTagActivity.class, next(artist)).setup().get();
        idle();
        assertEquals("Genres", genres.getTitle().toString());
        ListView tags = find(genres.findViewById(IdRes.content_frame), ListView.class);
        idleUntil(() -> tags.getCount() >= 2);
        for (int i = 0; i < tags.getCount(); i++) {
            if (tags.getItemAtPosition(i) instanceof Tag && "Jazz".equals(((Tag) tags.getItemAtPosition(i)).displayName)) {
                tags.performItemClick(null, i, tags.getItemIdAtPosition(i));
            }
        }
        SecondaryTagActivity jazz = Robolectric.buildActivity(SecondaryTagActivity.class, next(genres)).setup().get();
        ListView jazzShows = find(jazz.findViewById(IdRes.content_frame), ListView.class);
        idleUntil(() -> !eventIds(jazzShows).isEmpty());
        assertEquals(Arrays.asList(5L), eventIds(jazzShows));

        // The closing show's participants: Northside Nights with Lucy Vine, and no loading text.
        ArtistDetailActivity northside = Robolectric.buildActivity(ArtistDetailActivity.class, ArtistDetailActivity.createIntent(app, 3)).setup().get();
        idle();
        page(northside, ArtistDetailFragment.class).scheduleContainer.getChildAt(1)
                .findViewById(IdRes.artist_detail_schedule_multi_container).performClick();
        ParticipantsActivity participants = Robolectric.buildActivity(ParticipantsActivity.class, next(northside)).setup().get();
        idle();
        ListView people = (ListView) participants.findViewById(IdRes.participants_list_view);
        idleUntil(() -> people.getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < people.getCount(); i++) {
            if (people.getItemAtPosition(i) instanceof Artist) {
                names.add(((Artist) people.getItemAtPosition(i)).getName());
            }
        }
        assertEquals(Arrays.asList("Lucy Vine", "Northside Nights"), names);
        assertEquals(View.GONE, participants.findViewById(IdRes.participants_empty_view).getVisibility());
    }

    @Test
    public void aReviewReadBackCountsOnTheArtist() throws Exception {
        FestApiServer server = new FestApiServer(new File("stubs/festapi"), 80);
        server.start();
        try {
            loadCoreData();
            // After Mill Creek Trio's Saturday show.
            SystemClock.setCurrentTimeMillis(1786830000000L);
            ActivityController<ArtistDetailActivity> controller = Robolectric.buildActivity(ArtistDetailActivity.class,
                    ArtistDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 5)).setup();
            ArtistDetailActivity activity = controller.get();
            idle();
            View screen = page(activity, ArtistDetailFragment.class).getView();
            screen.findViewById(IdRes.artist_detail_schedule_write_review_container).performClick();
            activity.getSupportFragmentManager().executePendingTransactions();
            View review = page(activity, ReviewDialogFragment.class).getView();
            review.findViewById(IdRes.rate4).performClick();
            review.findViewById(IdRes.rating_submit).performClick();
            idle();

            // Its reviews read from the festival API, then back on the artist; another show's stay stored.
            ContentValues other = new ContentValues();
            other.put("EventId", 1L);
            DatabaseProvider.getAppDatabase().insert("EventReviews", other);
            screen.findViewById(IdRes.artist_detail_schedule_reviews_container).performClick();
            EventReviewActivity reviews = Robolectric.buildActivity(EventReviewActivity.class, next(activity)).setup().get();
            idleUntil(() -> find(reviews.findViewById(IdRes.content_frame), ListView.class).getCount() > 0);
            Cursor kept = DatabaseProvider.getAppDatabase().rawQuery("SELECT COUNT(*) FROM EventReviews WHERE EventId = ?", new String[]{"1"});
            kept.moveToFirst();
            assertEquals(1, kept.getInt(0));
            kept.close();
            controller.pause().resume();
            assertEquals("1 review", ((TextView) screen.findViewById(IdRes.artist_detail_schedule_reviews_txt)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void ticketsOfADayOpenItsPassPageAndTvShowsItsChannel() throws Exception {
        loadCoreData();
        Application app = RuntimeEnvironment.getApplication();
        // The drawer's Saturday Passes lists the day's two passes under the header; each opens its page.
        TicketsActivity tickets = AppData.fromDrawer("Saturday Passes", TicketsActivity.class);
        idle();
        ListView list = tickets.getListView();
        idleUntil(() -> list.getCount() == 3);
        list.performItemClick(null, 2, list.getItemIdAtPosition(2));
        assertEquals("http://tickets.festapp.local/day/2/vip", next(tickets).getStringExtra("ticketUrl"));
        list.performItemClick(null, 1, list.getItemIdAtPosition(1));

        // A ticket page waits for its page to load.
        TicketDetailActivity detail = Robolectric.buildActivity(TicketDetailActivity.class, next(tickets)).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        WebView page = (WebView) detail.findViewById(IdRes.store_webview);
        assertEquals("http://tickets.festapp.local/day/2", Shadows.shadowOf(page).getLastLoadedUrl());
        Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, "http://tickets.festapp.local/day/2");
        assertFalse(loading.isShowing());

        // Festival TV shows its page once loaded.
        TVActivity tv = AppData.fromDrawer("Festival TV", TVActivity.class);
        WebView channel = (WebView) tv.findViewById(IdRes.bonnaroo_tv_webview);
        Shadows.shadowOf(channel).getWebViewClient().onPageFinished(channel, Shadows.shadowOf(channel).getLastLoadedUrl());
        assertEquals(View.VISIBLE, channel.getVisibility());
        assertEquals(View.GONE, tv.findViewById(IdRes.bonnaroo_tv_progress_loader).getVisibility());
    }
}
