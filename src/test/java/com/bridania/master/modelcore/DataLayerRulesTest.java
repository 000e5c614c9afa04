package com.bridania.master.modelcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.Event;
import com.bridania.master.model.NewsItem;
import com.bridania.master.model.ScheduleDay;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.model.Artist;
import com.bridania.master.reviews.LineupQuery;
import com.bridania.master.reviews.MapPinSavesSchema;
import com.bridania.master.settings3.PreferencesRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The rules the data layer rests on: re-imports, observers, day/stage queries, user saves, preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataLayerRulesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = DataLayer.start();
        importBundled();
    }

    private void importBundled() throws Exception {
        ModelManager.getInstance().importData(app.getAssets().open("pkgs/1/package.json"), DatabaseProvider.getAppDatabase(), false);
    }

    private static void importJson(String json, boolean preview) {
        ModelManager.getInstance().importData(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)),
                DatabaseProvider.getAppDatabase(), preview);
    }

    private static int count(String table) {
        Cursor cursor = DatabaseProvider.getAppDatabase().rawQuery("SELECT COUNT(*) FROM " + table);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    @Test
    public void reimportReplacesRowsAndDropsCachedModels() throws Exception {
        ModelManager manager = ModelManager.getInstance();
        assertEquals("The Ohio Valley Band", ((Event) manager.getModel(ModelType.EVENT, 1, true)).getName());
        importBundled();
        importJson("{\"Events\":[{\"EventId\":1,\"Title\":\"Headliner TBA\"}]}", false);
        assertEquals(8, count("Events"));
        assertEquals(3, count("ScheduleDays"));
        assertEquals("Headliner TBA", ((Event) manager.getModel(ModelType.EVENT, 1, true)).getName());
    }

    @Test
    public void imageUrlsTextColumnsAndAppSpecificSettingsImportWithWhatFollows() throws Exception {
        importJson("{\"MapPinItems\":[{\"MapPinItemId\":9,\"MapPinId\":1,\"MapPinItemName\":\"Pretzel\",\"MapPinMasterImageUrl\":\"https://img.example/p.png\"}],"
                + "\"News\":[{\"NewsId\":7,\"NewsTitle\":\"Soundcheck\",\"GarmevelContentType\":\"video\"}],"
                + "\"Settings\":{\"AppSpecific\":{\"note\":\"x\",\"list\":[1]},\"General\":{\"FestivalTimeZone\":\"America/Denver\"}}}", false);
        Cursor cursor = DatabaseProvider.getAppDatabase().rawQuery("SELECT MapPinItemMasterImageUrl FROM MapPinItem WHERE MapPinItemId = ?", new String[]{"9"});
        try {
            assertTrue(cursor.moveToFirst());
            assertEquals("https://img.example/p.png", cursor.getString(0));
        } finally {
            cursor.close();
        }
        assertEquals("video", ((NewsItem) ModelManager.getInstance().getModel(ModelType.NEWS, 7, true)).contentType);
        DataLayer.start();
        assertEquals("America/Denver", PreferencesRegistry.getUserPrefs().getTimeZone().getID());
    }

    @Test
    public void registeredStoreIsReloadedAfterAnImport() throws Exception {
        final List<CacheableModel> released = new ArrayList<>();
        final int[] acquired = {0};
        ObjectStore store = new ObjectStore() {
            @Override
            public CacheableModel acquire() {
                acquired[0]++;
                return new CacheableModel() { };
            }

            @Override
            public void release(CacheableModel object) {
                released.add(object);
            }

            @Override
            public CacheableModel replace(CacheableModel model) {
                return model;
            }
        };
        ModelManager.getInstance().load("Partners", store);
        awaitReleases(released, 1);
        ModelManager.getInstance().load("Partners", store);
        awaitReleases(released, 2);
        assertEquals("a second load reuses the cached result", 1, acquired[0]);
        assertTrue(released.get(0) == released.get(1));

        importJson("{\"Partners\":[{\"PartnerId\":3,\"PartnerName\":\"Late Partner\"}]}", false);
        awaitReleases(released, 3);
        assertEquals(2, acquired[0]);
    }

    private static void awaitReleases(List<CacheableModel> released, int count) throws InterruptedException {
        for (int i = 0; i < 500 && released.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, released.size());
    }

    @Test
    public void daysAreFoundByStageAndByEvents() {
        List<ScheduleDay> parkStageDays = ScheduleDay.getDaysForStage(3);
        assertEquals(2, parkStageDays.size());
        assertEquals("Saturday", parkStageDays.get(0).title);
        assertEquals("Sunday", parkStageDays.get(1).title);
        assertEquals(3, ScheduleDay.getDaysWithEvents().size());
    }

    @Test
    public void scheduledEventPutsItsLinkedArtistsInMySchedule() {
        ModelManager manager = ModelManager.getInstance();
        Artist guest = (Artist) manager.getModel(ModelType.ARTIST, 6, true);
        assertFalse(guest.isInMySchedule());
        new LineupQuery(8).toggle();
        assertTrue(((Event) manager.getModel(ModelType.EVENT, 8, true)).isInMySchedule());
        assertTrue("linked through EventArtists", guest.isInMySchedule());
        assertEquals(Collections.singletonList(8L), LineupQuery.getDirtyIds(DatabaseProvider.getUserDatabase()));
        new LineupQuery(8).toggle();
        assertFalse(guest.isInMySchedule());
    }

    @Test
    public void menuItemSaveTogglesOnAndOffMyMenu() {
        Database userDb = DatabaseProvider.getUserDatabase();
        new MapPinSavesSchema(2).toggle();
        MapPinSavesSchema saved = new MapPinSavesSchema(2);
        assertTrue(saved.saved && saved.isDirty);
        assertEquals(Collections.singletonList(2L), MapPinSavesSchema.getToTryMapPinIds(userDb));
        assertEquals(Collections.singletonList(2L), MapPinSavesSchema.getDirtyIds(userDb));
        saved.toggle();
        assertTrue(MapPinSavesSchema.getToTryMapPinIds(userDb).isEmpty());
        assertEquals(1, MapPinSavesSchema.getSavedPinIds(userDb).size());
    }

    @Test
    public void packageSettingsPersistUnlessPreviewed() throws Exception {
        assertEquals("America/Chicago", PreferencesRegistry.getUserPrefs().getTimeZone().getID());
        importJson("{\"Settings\":{\"General\":{\"FestivalTimeZone\":\"America/Denver\"}}}", false);
        importJson("{\"Settings\":{\"General\":{\"FestivalTimeZone\":\"Europe/Berlin\"}}}", true);
        DataLayer.start();
        assertEquals("America/Denver", PreferencesRegistry.getUserPrefs().getTimeZone().getID());
    }
}
