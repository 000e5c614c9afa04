package com.bridania.master.modelcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.settings3.AppPreferences;
import com.bridania.master.settings3.PreferencesRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The screens' queries over the bundled package, and a list position kept across screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenQueriesTest {

    private static final long FRIDAY_START = 1786723200L;
    private static final long FRIDAY_END = 1786766340L;

    @Test
    public void eventsByDayStageAndTypeComeInStartOrder() throws Exception {
        Application app = DataLayer.start();
        Database db = DatabaseProvider.getAppDatabase();
        ModelManager.getInstance().importData(app.getAssets().open("pkgs/1/package.json"), db, false);

        assertEquals(Arrays.asList(3L, 1L, 2L), ModelQueries.getEventIdsForFilterBetween(db, FRIDAY_START, FRIDAY_END, 1));
        assertEquals(Arrays.asList(1L, 2L), ModelQueries.getEventsInRange(db, 1, FRIDAY_START, FRIDAY_END));
        assertEquals(Arrays.asList(6L, 7L), ModelQueries.getEventIdsForFilter(db, 2));
        // An instant inside the first set finds only the event playing then.
        assertEquals(Arrays.asList(1L), ModelQueries.getEventIdsBetween(db, 1786746000L, 1786746000L));
        assertEquals(Arrays.asList(3L, 6L), ModelQueries.getArtistIdsForEvent(db, 8));
        // The drawer's retail button opens tab (sort order - 1).
        assertEquals(2, ModelQueries.getCategoryIndex(db, 2));
    }

    @Test
    public void scrollPositionIsKeptPerScreenUntilCleared() throws Exception {
        DataLayer.start();
        PreferencesRegistry.getUserPrefs().saveScrollPosition(0, "WhatsHot");
        PreferencesRegistry.getUserPrefs().saveScrollPosition(7, "MySchedule");

        DataLayer.start();
        AppPreferences prefs = PreferencesRegistry.getUserPrefs();
        assertTrue(prefs.hasScrollPosition("WhatsHot"));
        assertEquals(7, prefs.getScrollPosition("MySchedule"));
        prefs.clearScrollPosition("WhatsHot");
        assertFalse(prefs.hasScrollPosition("WhatsHot"));
        assertTrue(prefs.hasScrollPosition("MySchedule"));
    }
}
