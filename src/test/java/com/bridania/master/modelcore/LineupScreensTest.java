package com.bridania.master.modelcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.adapter.SectionRenderer;
import com.bridania.master.adapter.SectionedAdapter;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.lineup.artist.ArtistHeaderItem;
import com.bridania.master.lineup.lineup.LineupListAdapter;
import com.bridania.master.model.Artist;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.reviews.LineupQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The lineup's A-Z sections and the schedule a sync brings in, over the bundled package. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LineupScreensTest {

    private static Application load() throws Exception {
        Application app = DataLayer.start();
        ModelManager.getInstance().importData(app.getAssets().open("pkgs/1/package.json"), DatabaseProvider.getAppDatabase(), false);
        return app;
    }

    @Test
    public void artistsAreHeadedByTheirFirstLetterWithoutThe() throws Exception {
        Application app = load();
        List<Artist> artists = new ArrayList<>();
        for (long id : ModelQueries.getArtistIds(DatabaseProvider.getAppDatabase())) {
            artists.add((Artist) ModelManager.getInstance().getModel(Model.ModelType.ARTIST, id, true));
        }
        List<SectionRenderer<Artist>> renderers = new ArrayList<>();
        renderers.add(new ArtistHeaderItem(app));
        SectionedAdapter<Artist> adapter = new SectionedAdapter<>(new LineupListAdapter(app, artists), renderers);

        // Six artists with six first letters: a header row before each.
        assertEquals(12, adapter.getCount());
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i += 2) {
            assertNull(adapter.getItem(i));
            TextView header = (TextView) adapter.getView(i, null, new FrameLayout(app)).findViewById(IdRes.text);
            headers.add(header.getText().toString());
        }
        // "The Ohio Valley Band" is headed by O, not T.
        assertEquals(Arrays.asList("D", "L", "M", "N", "Q", "O"), headers);
    }

    @Test
    public void syncedEventsAreScheduledWithoutWaitingForUpload() throws Exception {
        load();
        Database userDb = DatabaseProvider.getUserDatabase();
        new LineupQuery(1).execute();
        new LineupQuery(2).toggle();

        assertEquals(Arrays.asList(1L, 2L), LineupQuery.getScheduledEventIds(userDb));
        // Only the user's own change waits for the next upload.
        assertEquals(Arrays.asList(2L), LineupQuery.getDirtyIds(userDb));
        LineupQuery synced = new LineupQuery(1);
        assertTrue(synced.isScheduled);
        assertFalse(synced.isDirty);
    }
}
