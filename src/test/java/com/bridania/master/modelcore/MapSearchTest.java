package com.bridania.master.modelcore;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.SearchManager;
import android.database.Cursor;
import android.net.Uri;

import com.bridania.master.DrawableRes;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.map.MapPinSearchSuggestionProvider;
import com.bridania.master.model.ModelQueries;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Map pin search suggestions; the category map's venues, over the bundled package. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapSearchTest {

    @Test
    public void pinSearchSuggestsMatchingPinsAndKeepsQuotesInsideTheQuery() throws Exception {
        Application app = DataLayer.start();
        Database db = DatabaseProvider.getAppDatabase();
        ModelManager.getInstance().importData(app.getAssets().open("pkgs/1/package.json"), db, false);
        MapPinSearchSuggestionProvider provider = new MapPinSearchSuggestionProvider();

        Cursor found = provider.query(Uri.parse("content://mappins/search/sky"), null, null, null, null);
        assertEquals(1, found.getCount());
        found.moveToFirst();
        assertEquals("Skyline Chili", found.getString(found.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        // Type "food" has no icon of its own.
        assertEquals(DrawableRes.list_view_default_ic, found.getInt(found.getColumnIndex(SearchManager.SUGGEST_COLUMN_ICON_1)));

        assertEquals(0, provider.query(Uri.parse("content://mappins/search/River's"), null, null, null, null).getCount());
    }

    @Test
    public void venuesOfACategoryMapAreTheStagesHoldingItsEventType() throws Exception {
        Application app = DataLayer.start();
        Database db = DatabaseProvider.getAppDatabase();
        ModelManager.getInstance().importData(app.getAssets().open("pkgs/1/package.json"), db, false);

        assertEquals(Arrays.asList(1L, 2L), ModelQueries.getStageIds(db, 1));
        assertEquals(Arrays.asList(3L), ModelQueries.getStageIds(db, 2));
    }
}
