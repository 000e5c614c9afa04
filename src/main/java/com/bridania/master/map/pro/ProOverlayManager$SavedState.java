package com.bridania.master.map.pro;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridania.master.map.MapConfiguration;

/**
 * Parcelable snapshot of a ProOverlayManager's overlay state, zoom range, visibility and map
 * configuration.
 */
public class ProOverlayManager$SavedState implements Parcelable {

    private boolean visible;
    private MapConfiguration mapConfiguration;
    private int currentState;
    private int previousState;
    private boolean hasGroundOverlay;
    private int maxZoom;
    private int minZoom;

    public static final Parcelable.Creator<ProOverlayManager$SavedState> CREATOR = new SavedStateCreator();

    /**
     * The extra byte only selects this constructor; its value is never read.
     */
    ProOverlayManager$SavedState( Parcel in, byte unused ) {
        this( in );
    }

    /**
     * Reconstruct the SavedState object from the Parcelable that was created
     * using writeToParcel().  This is simply a reverse of the process
     * within writeToParcel, including creating a new MapConfiguration object
     * from a reconstructed Parcelable.
     */
    private ProOverlayManager$SavedState( Parcel in ) {
        // Values are read in exactly the order writeToParcel writes them. Changing one side alone
        // shifts every later value.
        currentState = OverlayState.values()[in.readInt()];
        previousState = OverlayState.values()[in.readInt()];
        hasGroundOverlay = in.readInt() == 1;
        maxZoom = in.readInt();
        minZoom = in.readInt();
        visible = in.readInt() == 1;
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
        // For example, state 2 is stored as 1 and read back as OverlayState.values()[1].
        out.writeInt( currentState - 1 ); // - 1 so the enum values are back to their original values
        out.writeInt( previousState - 1 ); // - 1 so the enum values are back to their original values
        // Booleans travel as ints: 1 reads back as true, anything else as false.
        out.writeInt( hasGroundOverlay ? 1 : 0 );
        out.writeInt( maxZoom );
        out.writeInt( minZoom );
        out.writeInt( visible ? 1 : 0 );
        out.writeParcelable( mapConfiguration, flags );
    }
}
