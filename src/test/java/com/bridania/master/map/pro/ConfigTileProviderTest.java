package com.bridania.master.map.pro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.bridania.master.map.MapConfiguration;
import com.google.android.gms.maps.model.Tile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigTileProviderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void updatedMapTilesAreReadWithTheRowCountedFromTheBottom() throws Exception {
        // At zoom 2 the map asks for row 0 from the top, which is file row 3.
        File tile = new File(folder.getRoot(), "2/1/3.png");
        tile.getParentFile().mkdirs();
        Files.write(tile.toPath(), new byte[] {1, 2, 3});
        MapConfiguration config = new MapConfiguration();
        config.updatePath = folder.getRoot().getPath();
        ConfigTileProvider provider = new ConfigTileProvider(RuntimeEnvironment.getApplication().getAssets(), config);

        Tile found = provider.getTile(1, 0, 2);
        assertArrayEquals(new byte[] {1, 2, 3}, found.data);
        assertNull(provider.getTile(1, 3, 2));
    }
}
