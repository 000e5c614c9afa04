/*
 * Receives binder transactions and answers interface queries with its descriptor string. It
 * decodes transaction 1 into an optional orientation, passes it to a, then reports success to the
 * caller.
 */
package com.google.android.gms.maps.a;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

/**
 * Subclasses supply a from dj; this class only unmarshals calls into it.
 */
public abstract class dk extends Binder
        implements dj {

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Codes other than the interface query and 1 go to Binder's default handling.
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.google.android.gms.maps.internal.IOnStreetViewPanoramaLongClickListener");
                return true;
            case 1:
                // Throws if the caller wrote a different interface token.
                data.enforceInterface("com.google.android.gms.maps.internal.IOnStreetViewPanoramaLongClickListener");
                // A non-zero flag means a parcelled orientation follows.
                StreetViewPanoramaOrientation panoOrientation;
                if (data.readInt() != 0) {
                    panoOrientation = StreetViewPanoramaOrientation.CREATOR.a(data);
                } else {
                    panoOrientation = null;
                }
                // Receives null when the flag read above was zero.
                a(panoOrientation);
                // Written only after a returns, so an exception from a skips the success marker.
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
