// Stand-in for Google Play services maps' internal street-view long-click listener interface
// (com.google.android.gms.maps.a.dj, under the name its Binder stub dk uses): hears the orientation
// at which the panorama was long-clicked.
package com.google.android.gms.maps.a;

import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public interface dj {
    void a(StreetViewPanoramaOrientation orientation) throws RemoteException;
}
