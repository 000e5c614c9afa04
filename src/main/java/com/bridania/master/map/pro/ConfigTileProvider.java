/*
 * Serves 256×256 map tiles by reading PNG bytes for a tile coordinate from either app storage or
 * the packaged assets. getTile flips the row index and calls loadTileBytes. That method picks the
 * source per configuration with hasUpdate, builds the path with buildTilePath and copies the whole
 * stream into a byte array. Any caught failure yields a null tile.
 */
package com.bridania.master.map.pro;

import android.content.res.AssetManager;
import android.util.Log;

import com.bridania.master.map.MapConfiguration;
import com.google.android.gms.maps.model.Tile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class ConfigTileProvider implements com.google.android.gms.maps.model.TileProvider {
    private static final String TAG = ConfigTileProvider.class.getSimpleName();
    private AssetManager           assets;
    /**
     * Iterated in order, but the loop in loadTileBytes ends at the first entry whether it succeeds
     * or fails; the public constructor supplies exactly one.
     */
    private List<MapConfiguration> configurations;

    public ConfigTileProvider(AssetManager assets, MapConfiguration configuration) {
        this(assets, Arrays.asList(configuration));
    }

    private ConfigTileProvider(AssetManager assets, List<MapConfiguration> configurations) {
        this.assets = assets;
        this.configurations = configurations;
    }

    /**
     * At z=3 there are 8 rows, so requested row 1 is read from stored row 8-1-1=6; a null from the
     * loader becomes a null tile rather than an empty one.
     */
    @Override
    public final Tile getTile(int x, int y, int z) {
        // Stored tiles count rows from the bottom, so the y index is flipped.
        byte[] tileData = loadTileBytes(x, (1 << z) - 1 - y, z);
        return tileData == null ? null : new Tile(256, 256, tileData);
    }

    private byte[] loadTileBytes(int x, int y, int z) {
        InputStream input = null;
        ByteArrayOutputStream output = null;

        for (MapConfiguration config : this.configurations) {
            try {
                if (config.hasUpdate()) {
                    // An updated map is read from the file system, so the path is opened as a
                    // plain file; otherwise it is treated as an asset path.
                    input = new FileInputStream(buildTilePath(config.getMapPath(), x, y, z));
                } else {
                    input = this.assets.open(buildTilePath(config.getMapPath(), x, y, z));
                }

                output = new ByteArrayOutputStream();

                int read;
                byte[] buffer = new byte[16384];

                // Copies in 16 KB chunks until read returns -1 at end of stream, so a tile of any
                // size is collected whole.
                while ((read = input.read(buffer, 0, 16384)) != -1) {
                    output.write(buffer, 0, read);
                }

                output.flush();

                // The finally block still runs after this return, closing both streams once the
                // bytes have been copied out.
                return output.toByteArray();
            } catch (final IOException ignored) {
                // A missing tile file raises an IOException (FileNotFoundException is one), which
                // ends the search without logging and leads to the null below.
                break;
            } catch (final OutOfMemoryError ignored) {
                Log.e(TAG, "Encountered an OutOfMemoryError", ignored);
                break;
            } catch (final Exception ignored) {
                Log.e(TAG, "Encountered a General Exception", ignored);
                break;
            } finally {
                // Close failures are swallowed, so they cannot replace the returned bytes or the
                // null result.
                if (input != null) {
                    try {
                        input.close();
                    } catch (final Exception e) {
                    }
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (final Exception e) {
                    }
                }

            }
        }

        return null;
    }

    /**
     * Joins base, zoom, column and row with the platform separator; for example, base "maps", z=3,
     * x=2, y=6 gives "maps/3/2/6.png" on Android.
     */
    private static String buildTilePath(final String basePath, final int x, final int y, final int z) {
        final StringBuilder sb = new StringBuilder(64);

        sb.append(basePath).append(File.separator).append(z).append(File.separator).append(x).append(File.separator).append(y)
                .append(".png");

        return sb.toString();
    }
}
