// Stand-in for Google Play services maps (com.google.android.gms.maps): the map behind a
// SupportMapFragment. It draws nothing; it keeps the camera, the markers, polylines and overlays
// added to it and the listeners set on it, and reports the map as loaded once a callback is set.
// While the my-location layer is on, its my-location button shows; a tap moves the camera to the
// device's last fix.
package com.google.android.gms.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.Projection;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;
    private static final float MAX_ZOOM = 21f;

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private final List<GroundOverlay> groundOverlays = new ArrayList<>();
    private CameraPosition cameraPosition;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private View myLocationButton;
    private int viewWidth;
    private int viewHeight;
    private OnCameraChangeListener cameraChangeListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;

    GoogleMap(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition != null ? cameraPosition : CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2f);
    }

    void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, viewWidth, viewHeight);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    /** Whether the my-location layer (the device's position and its button) is on. */
    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (myLocationButton != null) {
            myLocationButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /** The map view's my-location button: shown with the layer, it centres the camera on the device's fix. */
    void setMyLocationButton(View button) {
        myLocationButton = button;
        button.setVisibility(myLocationEnabled ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Location fix = LocationServices.FusedLocationApi.getLastLocation(
                        new GoogleApiClient.Builder(v.getContext()).addApi(LocationServices.API).build());
                if (fix != null) {
                    animateCamera(CameraUpdateFactory.newLatLng(new LatLng(fix.getLatitude(), fix.getLongitude())), null);
                }
            }
        });
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition, MAX_ZOOM);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
        }
    }

    /** The stand-in does not animate: the camera moves at once and the callback hears it finish. */
    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, "m" + markers.size(), options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(this, options);
        tileOverlays.add(overlay);
        return overlay;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(this, options);
        groundOverlays.add(overlay);
        return overlay;
    }

    /** What the map shows, for a run or a test to look at. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<TileOverlay> getTileOverlays() {
        return new ArrayList<>(tileOverlays);
    }

    public List<GroundOverlay> getGroundOverlays() {
        return new ArrayList<>(groundOverlays);
    }

    /** Removes every marker, polyline and overlay. */
    public void clear() {
        markers.clear();
        polylines.clear();
        tileOverlays.clear();
        groundOverlays.clear();
    }

    /** Called by the stand-in's map objects when they are removed. */
    public void removeObject(Object object) {
        markers.remove(object);
        polylines.remove(object);
        tileOverlays.remove(object);
        groundOverlays.remove(object);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    /** A tap on the map at the given place, as a user would make it. */
    public void performClick(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** A tap on a marker's info window, as a user would make it. */
    public void performInfoWindowClick(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
