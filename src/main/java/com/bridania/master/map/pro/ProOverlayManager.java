/*
 * Draws one map configuration on a GoogleMap as a tile overlay plus an optional ground image, and
 * shows one or the other by zoom level. updateOverlays reloads the configuration, checks whether
 * the ground image exists, scans the tile folders for the zoom range, replaces both overlays, then
 * calls updateZoomState and applyOverlayVisibility. Those two share currentState and
 * previousState: updateZoomState must run first, since applyOverlayVisibility acts only when the
 * two differ. With an update, images and tiles come from the file system; otherwise from the app's
 * assets.
 */
package com.bridania.master.map.pro;

import android.content.res.AssetManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.bridania.master.map.MapConfiguration;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A ProOverlayManger class for ProMap
 *
 */
public class ProOverlayManager {

    static final String TAG = ProOverlayManager.class.getSimpleName();

    private TileOverlay tileOverlay;
    private GroundOverlay groundOverlay;
    private AssetManager assets;
    /**
     * State before the last updateZoomState call, compared with currentState so that visibility
     * changes only on a transition.
     */
    private int previousState;
    private int currentState;
    private boolean hasGroundOverlay;
    /**
     * Tile zoom range from updateZoomRange, -1 for both when a scan finds no folder; only minZoom
     * is read by updateZoomState.
     */
    private int maxZoom;
    private int minZoom;
    private MapConfiguration mapConfiguration;
    private GoogleMap googleMap;

    /**
     * Only stores its arguments; nothing is drawn until updateOverlays is called.
     */
    public ProOverlayManager( AssetManager assets, MapConfiguration configuration, GoogleMap googleMap ) {
        this.assets = assets;
        this.mapConfiguration = configuration;
        this.googleMap = googleMap;
    }

    public final void updateOverlays( float zoom ) {

        // Runs before every hasUpdate check below, so they all see the same update.
        mapConfiguration.loadUpdate();
        // Resetting both states means the next updateZoomState leaves previousState as UNSET and
        // compares the new state against it.
        currentState = OverlayState.UNSET;
        previousState = OverlayState.UNSET;
        // An updated map keeps its ground image as a file at getGroundOverlayPath; otherwise the
        // same path is tried as an asset, where opening and closing it serves only as an existence
        // test.
        if ( mapConfiguration.hasUpdate() ) {
            File file = new File( mapConfiguration.getGroundOverlayPath() );
            hasGroundOverlay = file.exists();
        } else {
            try {
                assets.open( mapConfiguration.getGroundOverlayPath() ).close();
                hasGroundOverlay = true;
            } catch ( Exception e ) {
                Log.e( TAG, "didn't find GroundOverlay" );
                hasGroundOverlay = false;
            }
        }

        Log.e( TAG, "hasGroundOverlay:" + hasGroundOverlay );
        // The zoom range must be known before updateZoomState runs at the end of this method.
        updateZoomRange();

        try {
            // The old tile overlay is removed before a new one is added, so each call leaves at
            // most one tile overlay on the map.
            if ( tileOverlay != null ) {
                // clear the cached tiles, then remove the old overlay
                this.tileOverlay.clearTileCache();

                this.tileOverlay.remove();
                this.tileOverlay = null;
            }

            GoogleMap googleMap = this.googleMap;
            TileOverlayOptions tileOverlayOptions = null;
            tileOverlayOptions = new TileOverlayOptions();
            ConfigTileProvider tileProvider = new ConfigTileProvider( assets, mapConfiguration );
            tileOverlayOptions.tileProvider(tileProvider);
            tileOverlay = googleMap.addTileOverlay(tileOverlayOptions);
        } catch( OutOfMemoryError e ) {
            Log.e( TAG, "addTileOverlay memory issue", e );
        }

        try {
            // With no ground image found, the ground overlay is neither removed nor replaced, so
            // one from an earlier call stays on the map.
            if ( hasGroundOverlay ) {
                if ( groundOverlay != null ) {
                    GroundOverlay groundOverlay = this.groundOverlay;
                    groundOverlay.remove();
                    this.groundOverlay = null;
                }

                GoogleMap googleMap = this.googleMap;
                GroundOverlayOptions groundOverlayOptions = new GroundOverlayOptions();
                // Image source and bounds both follow hasUpdate: a file path with the update
                // corners, or an asset with the base corners.
                if(mapConfiguration.hasUpdate())
                    groundOverlayOptions.image(BitmapDescriptorFactory.fromPath(mapConfiguration.getGroundOverlayPath()));
                else
                    groundOverlayOptions.image(BitmapDescriptorFactory.fromAsset(mapConfiguration.getGroundOverlayPath()));
                MapConfiguration mapConfiguration = this.mapConfiguration;
                LatLngBounds latLngBounds = null;
                if(mapConfiguration.hasUpdate())
                    latLngBounds = new LatLngBounds(new LatLng(mapConfiguration.updateSwLat, mapConfiguration.updateSwLon), new LatLng(mapConfiguration.updateNeLat, mapConfiguration.updateNeLon));
                else
                    latLngBounds = new LatLngBounds(new LatLng(mapConfiguration.swLat, mapConfiguration.swLon), new LatLng(mapConfiguration.neLat, mapConfiguration.neLon));
                groundOverlayOptions.positionFromBounds(latLngBounds);

                this.groundOverlay = googleMap.addGroundOverlay(groundOverlayOptions);
            }
        } catch( OutOfMemoryError e ) {
            Log.e( TAG, "addGroundOverlay memory issue", e );
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        updateZoomState( zoom );
        applyOverlayVisibility();
    }

    /**
     * Finds the smallest and largest tile zoom by reading the map folder's subfolder names as
     * integers; e.g. folders 12, 14 and 16 give minZoom 12 and maxZoom 16. For an updated map the
     * folders come from disk through ZoomDirectoryFilter; otherwise from the assets. If the disk
     * folder is missing or cannot be listed, the previous range is kept.
     */
    private void updateZoomRange() {
        if ( mapConfiguration.hasUpdate() ) {
            File mapDir = new File( mapConfiguration.getMapPath() );
            new StringBuilder("Map directory: ").append(mapConfiguration.getMapPath());
            if ( mapDir.exists() ) {
                File[] zoomDirectories = mapDir.listFiles( new ZoomDirectoryFilter( this ) );
                if ( zoomDirectories != null ) {
                    // -1 marks unset, so the first folder seeds both bounds; with no folders both
                    // stay -1.
                    maxZoom = -1;
                    minZoom = -1;
                    for ( File dir : zoomDirectories ) {
                        int zoomValue = Integer.valueOf( dir.getName() );
                        if ( minZoom == -1 || maxZoom == -1 ) {
                            minZoom = zoomValue;
                            maxZoom = zoomValue;
                        }
                        if ( zoomValue < minZoom )
                            minZoom = zoomValue;

                        if ( zoomValue > maxZoom ) {
                            maxZoom = zoomValue;
                        }
                    }

                    new StringBuilder("Min tile zoom: ").append(minZoom);
                    new StringBuilder("Max tile zoom: ").append(maxZoom);
                } else
                    Log.e( TAG, "Zoom directories seem to no exist!" );
            }
        } else {
            try {
                String[] zoomDirectories = assets.list( mapConfiguration.getMapPath() );
                maxZoom = -1;
                minZoom = -1;
                ArrayList<Integer> directories = new ArrayList<Integer>();
                for ( String zoomDirectory : zoomDirectories ) {
                    try {
                        // Names that are not integers are dropped by the empty catch.
                        directories.add( Integer.valueOf( Integer.valueOf( zoomDirectory ) ) );
                    } catch ( NumberFormatException nfe ) { }
                }

                for ( Integer zoom : directories ) {
                    int zoomValue = Integer.valueOf( zoom );
                    if ( minZoom == -1 || maxZoom == -1 ) {
                        minZoom = zoomValue;
                        maxZoom = zoomValue;
                    }
                    if ( zoomValue < minZoom )
                        minZoom = zoomValue;

                    if ( zoomValue > maxZoom )
                        maxZoom = zoomValue;
                }

                new StringBuilder("Min tile zoom: ").append(minZoom);
                new StringBuilder("Max tile zoom: ").append(maxZoom);
            } catch ( IOException e ) {
                // The range was not reset before the failed listing, so it keeps its earlier
                // values.
                Log.e( TAG, "Zoom directories seem to no exist!", e );
            }
        }
    }

    /**
     * Saves the old state and classifies zoom against minZoom only: with minZoom 12, zoom 10.5 is
     * ZOOMED_OUT while 12 or 18 is ZOOMED_IN. With minZoom -1, any zoom of -1 or above is
     * ZOOMED_IN.
     */
    final void updateZoomState( float zoom ) {
        previousState = currentState;
        if ( zoom < minZoom )
            currentState = OverlayState.ZOOMED_OUT;
        else
            currentState = OverlayState.ZOOMED_IN;
    }

    /**
     * Does nothing unless the state changed since the last updateZoomState. The state picks a case
     * through OverlayStateSwitchMap.cases at index currentState - 1: case 1 shows tiles and hides
     * the ground image, case 2 does the reverse, and any other case hides both. Each overlay is
     * touched only if present and not already as wanted.
     */
    final void applyOverlayVisibility() {

        if ( currentState != previousState ) {
            if ( googleMap == null )
                Log.e( TAG, "GoogleMap is somehow null" );
            else {
                switch ( OverlayStateSwitchMap.cases[ currentState - 1 ] ) {
                    case 1:
                        if ( tileOverlay != null && !tileOverlay.isVisible() )
                            tileOverlay.setVisible( true );

                        if ( groundOverlay != null && groundOverlay.isVisible() )
                            groundOverlay.setVisible(false);
                        break;
                    case 2:
                        if ( tileOverlay != null && tileOverlay.isVisible() )
                            tileOverlay.setVisible( false );

                        if ( groundOverlay != null && !groundOverlay.isVisible() )
                            groundOverlay.setVisible(true);
                        break;
                    default:
                        if ( tileOverlay != null && tileOverlay.isVisible() )
                            tileOverlay.setVisible( false );

                        if ( groundOverlay != null && groundOverlay.isVisible() )
                            groundOverlay.setVisible( false );
                        break;
                }
            }
        }
    }

    /**
     * Parcelable snapshot of the manager's fields. The parcel constructor reads them in the exact
     * order writeToParcel writes them, so a change to one must be mirrored in the other.
     */
    public static class SavedState implements Parcelable {

        private boolean visible;
        private MapConfiguration mapConfiguration;
        private int currentState;
        private int previousState;
        private boolean hasGroundOverlay;
        private int maxZoom;
        private int minZoom;

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        /**
         * Package-visible route to the private parcel constructor; the byte argument is ignored
         * and only keeps the two signatures apart.
         */
        SavedState( Parcel in, byte unused ) {
            this( in );
        }

        /**
         * Reconstruct the SavedState object from the Parcelable that was created
         * using writeToParcel().  This is simply a reverse of the process
         * within writeToParcel, including creating a new MapConfiguration object
         * from a reconstructed Parcelable.
         */
        private SavedState( Parcel in ) {
            currentState = OverlayState.values()[in.readInt()];
            previousState = OverlayState.values()[in.readInt()];
            // Booleans travel as ints: 1 is true, any other value false.
            hasGroundOverlay = in.readInt() == 1;
            maxZoom = in.readInt();
            minZoom = in.readInt();
            visible = in.readInt() == 1;
            // The configuration's own class loader is passed so the nested Parcelable can be
            // rebuilt.
            mapConfiguration = (MapConfiguration) in.readParcelable( MapConfiguration.class.getClassLoader() );
        }

        /**
         * Describe the kinds of special objects contained in this Parcelable's
         * marshaled representation.  In this case, there are none.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write a SavedState object out to a Parcel.  This writes in the currently
         * selected MapConfiguration, the states, if there is a ground overlay, the current zoom levels, and visibility.
         */
        @Override
        public void writeToParcel( Parcel out, int flags ) {
            out.writeInt( currentState - 1 ); // - 1 so the enum values are back to their original values
            out.writeInt( previousState - 1 ); // - 1 so the enum values are back to their original values
            out.writeInt( hasGroundOverlay ? 1 : 0 );
            out.writeInt( maxZoom );
            out.writeInt( minZoom );
            out.writeInt( visible ? 1 : 0 );
            out.writeParcelable( mapConfiguration, flags );
        }
    }
}
