// Stand-in for Google Play services maps (com.google.android.gms.maps): the fragment that shows a
// map. Its view is an empty frame (nothing is drawn here); its GoogleMap starts at the camera of
// the "MapOptions" argument and exists once the view does. The view holds the my-location button
// (top right), shown while the map's my-location layer is on.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (map == null) {
            GoogleMapOptions options = getArguments() != null ? (GoogleMapOptions) getArguments().getParcelable("MapOptions") : null;
            map = new GoogleMap(options != null ? options.getCamera() : null);
            // Until its first layout the map fills the screen, as a map view does.
            map.setViewSize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        }
        final FrameLayout view = new FrameLayout(inflater.getContext());
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                map.setViewSize(right - left, bottom - top);
            }
        });
        ImageButton myLocation = new ImageButton(inflater.getContext());
        myLocation.setContentDescription("My Location");
        view.addView(myLocation, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        map.setMyLocationButton(myLocation);
        return view;
    }

    /** The map, or null before the fragment's view exists. */
    public final GoogleMap getMap() {
        return map;
    }
}
