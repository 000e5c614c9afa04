package com.bridania.master.lineup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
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

import com.bridania.master.IdRes;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.lineup.lineup.LineupFragment;
import com.bridania.master.lineup.stage.StageActivity;
import com.bridania.master.lineup.stage.StageFragment;
import com.bridania.master.lineup.whenwhere.WhenFragment;
import com.bridania.master.lineup.whenwhere.WhereFragment;
import com.bridania.master.model.Event;
import com.bridania.master.settings3.LineupSortOption;
import com.bridania.master.model.Artist;
import com.bridania.master.modelcore.DataLayer;
import com.bridania.master.util.CoreDataCallback;
import com.bridania.master.util.CoreDataLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The lineup screens over the shipped core data package, driven as a person would. The app's own
 * clock (its util package) runs on the device clock, set to the festival's first morning.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bridania.master.util")
public class LineupRunTest {

    /** Loads the core data the app's way, as the splash screen does. */
    private static void loadCoreData() throws Exception {
        SystemClock.setCurrentTimeMillis(1786723200000L);
        DataLayer.start();
        CountDownLatch loaded = new CountDownLatch(1);
        new CoreDataLoader(new CoreDataCallback() {
            @Override
            public void onLoaded() {
                loaded.countDown();
            }
        });
        for (int i = 0; i < 600 && !loaded.await(10, TimeUnit.MILLISECONDS); i++) {
            idle();
        }
        assertEquals(0, loaded.getCount());
        idle();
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
}
