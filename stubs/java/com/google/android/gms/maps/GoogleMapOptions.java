// Stand-in for Google Play services maps (com.google.android.gms.maps): the options a
// SupportMapFragment is made with (passed in its arguments as "MapOptions"): the starting camera.
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class GoogleMapOptions implements Parcelable {
    private CameraPosition camera;

    public GoogleMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }

    public CameraPosition getCamera() {
        return camera;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(camera != null ? 1 : 0);
        if (camera != null) {
            out.writeDouble(camera.target.latitude);
            out.writeDouble(camera.target.longitude);
            out.writeFloat(camera.zoom);
            out.writeFloat(camera.tilt);
            out.writeFloat(camera.bearing);
        }
    }

    public static final Creator<GoogleMapOptions> CREATOR = new Creator<GoogleMapOptions>() {
        @Override
        public GoogleMapOptions createFromParcel(Parcel in) {
            GoogleMapOptions options = new GoogleMapOptions();
            if (in.readInt() != 0) {
                options.camera(new CameraPosition(new LatLng(in.readDouble(), in.readDouble()), in.readFloat(), in.readFloat(), in.readFloat()));
            }
            return options;
        }

        @Override
        public GoogleMapOptions[] newArray(int size) {
            return new GoogleMapOptions[size];
        }
    };
}
