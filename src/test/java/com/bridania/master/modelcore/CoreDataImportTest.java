package com.bridania.master.modelcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.Artist;
import com.bridania.master.model.EventFactory;
import com.bridania.master.model.Event;
import com.bridania.master.model.POI;
import com.bridania.master.model.Stage;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.settings3.PreferencesRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The bundled core data package is imported and its models read back by type and id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreDataImportTest {

    @Test
    public void bundledPackageLoadsIntoModels() throws Exception {
        Application app = DataLayer.start();
        int appId = PreferencesRegistry.getCorePrefs().getAppId();
        ModelManager.getInstance().importData(app.getAssets().open("pkgs/" + appId + "/package.json"),
                DatabaseProvider.getAppDatabase(), false);

        ModelManager manager = ModelManager.getInstance();
        Event event = (Event) manager.getModel(ModelType.EVENT, 8, true);
        assertEquals("Northside Nights", event.getName());
        List<Artist> artists = EventFactory.getArtistsForEvent(DatabaseProvider.getAppDatabase(), event);
        assertEquals(2, artists.size());
        assertEquals("Lucy Vine", ((Artist) manager.getModel(ModelType.ARTIST, 6, true)).getName());
        assertEquals("Skyline Chili", ((POI) manager.getModel(ModelType.POI, 1, true)).getName());
        assertEquals(3, Stage.getAll().size());
        assertTrue(manager.getModel(ModelType.STAGE, 2, true) instanceof Stage);
    }
}
