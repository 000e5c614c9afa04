package com.bridania.master.lineup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.bridania.master.lineup.schedule.MyScheduleActivity;
import com.bridania.master.lineup.stage.StageActivity;
import com.bridania.master.lineup.stage.StageFragment;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The lineup screens over the shipped core data package, driven as a person would. The app's own
 * clock (its util package) runs on the device clock, set to the festival's first morning.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bridania.master.util")
public class LineupRunTest {

    /** Starts the app as a device does, through the splash screens that load its data. */
    public static void loadCoreData() throws Exception {
        SystemClock.setCurrentTimeMillis(1786723200000L);
        DataLayer.start();
        Activity splash = Robolectric.buildActivity(SplashPromoterActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        for (Class<?> next : new Class<?>[]{SplashAppActivity.class, OnboardingActivity.class}) {
            Intent started = next(splash);
            for (int i = 0; started == null && i < 200; i++) {
                idle();
                started = next(splash);
            }
            assertEquals(next.getName(), started.getComponent().getClassName());
            if (next == SplashAppActivity.class) {
                splash = Robolectric.buildActivity(SplashAppActivity.class, started).setup().get();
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

    private static Intent next(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void lineupTabSearchesArtistsAndOpensOne() throws Exception {
        loadCoreData();
        LineupTabActivity activity = Robolectric.buildActivity(LineupTabActivity.class,
                LineupTabActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        idle();
        LineupFragment lineup = page(activity, LineupFragment.class);
        ListView list = lineup.getListView();
        // The sponsor banner heads six artists, each under its letter.
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(13, list.getCount());

        // Only the Family type ticked in the action bar's filter: two artists under L and O.
        Spinner filter = find(activity.getWindow().getDecorView(), Spinner.class);
        View family = filter.getAdapter().getDropDownView(0, null, filter);
        ((CheckBox) family.findViewById(IdRes.checkBox)).setChecked(true);
        idle();
        assertEquals(5, list.getCount());
        ((CheckBox) family.findViewById(IdRes.checkBox)).setChecked(false);
        idle();

        ((SearchView) lineup.getView().findViewById(IdRes.search_view)).setQuery("lucy", false);
        idle();
        assertEquals(0, list.getHeaderViewsCount());
        assertEquals(2, list.getCount());
        Artist lucy = (Artist) list.getItemAtPosition(1);
        assertEquals("Lucy Vine", lucy.getName());

        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent detail = next(activity);
        assertEquals(ArtistDetailActivity.class.getName(), detail.getComponent().getClassName());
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
        assertEquals(8, times.getCount());
        assertEquals(3L, ((Event) times.getItemAtPosition(3)).getItemId());

        activity.viewPager.setCurrentItem(activity.tabAdapter.findTabPosition(LineupSortOption.WHERE.name()));
        idle();
        ListView stages = page(activity, WhereFragment.class).getListView();
        assertEquals(4, stages.getCount());
        View river = stages.getAdapter().getView(2, null, stages);
        assertEquals("River Stage", ((TextView) river.findViewById(IdRes.times_and_stages_stage_name)).getText());
        river.performClick();
        Intent stage = next(activity);
        assertEquals(StageActivity.class.getName(), stage.getComponent().getClassName());

        StageActivity stageScreen = Robolectric.buildActivity(StageActivity.class, stage).setup().get();
        idle();
        // Two events on two days, each under its day and time.
        LinearLayout schedule = page(stageScreen, StageFragment.class).scheduleContainer;
        assertEquals(6, schedule.getChildCount());
        schedule.getChildAt(5).performClick();
        assertEquals(ArtistDetailActivity.class.getName(), next(stageScreen).getComponent().getClassName());
    }

    @Test
    public void artistDetailLikesSchedulesAndRemindsOfAShow() throws Exception {
        loadCoreData();
        Application app = RuntimeEnvironment.getApplication();
        ArtistDetailActivity activity = Robolectric.buildActivity(ArtistDetailActivity.class,
                ArtistDetailActivity.createIntent(app, 6)).setup().get();
        idle();
        View screen = page(activity, ArtistDetailFragment.class).getView();
        screen.findViewById(IdRes.prof_hdr_likes_txt).performClick();
        assertTrue(new LikeStatus(6).isLiked);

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
}
