/*
 * Hosts the parking map: it supplies a ParkingOverlay as pin manager, adds list and traffic
 * buttons to the bar, and zooms to one lot when opened for it. Button clicks go to the host
 * activity through the ParkingActions looked up in onAttach, so the host must implement that
 * interface before any click arrives. Tutorial display follows the core preferences flag, which
 * markTutorialShown turns off.
 */
package com.bridania.master.map.pro.parking;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.base.DrawerSide;
import com.bridania.master.base.FragmentHelper;
import com.bridania.master.map.pro.ProOverlayManager;
import com.bridania.master.map.pro.SingleConfigProMapFragment;
import com.bridania.master.map.pro.cluster.MapPinManager;
import com.bridania.master.map.pro.cluster.PinInfoCallback;
import com.bridania.master.model.ParkingItem;
import com.bridania.master.settings3.PreferencesRegistry;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.Marker;

public class ProParkingMapFragment extends SingleConfigProMapFragment {
    private ParkingActions parkingActions;

    public static ProParkingMapFragment loadModel() {
        return new ProParkingMapFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Looked up once on attach; onClick sends both button clicks through it.
        parkingActions = getHostActivity(ParkingActions.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.parking_pro_activity_v2, container, false);
    }

    @Override
    protected final MapPinManager getPinManager() {
        // Without a selected model the manager gets Integer.MIN_VALUE as id
        long selectedModelId = -2147483648L;
        // -1 means no lot was chosen; for example modelId 42 is passed on as 42, while -1 becomes
        // -2147483648.
        if (modelId != -1L) {
            selectedModelId = modelId;
        }
        return new ParkingOverlay(getActivity(), config, map, selectedModelId);
    }

    @Override
    protected final boolean hasSavedPins() {
        return true;
    }

    @Override
    protected final ProOverlayManager getOverlayManager() {
        return new ProOverlayManager(getResources().getAssets(), config, map);
    }

    @Override
    protected final void addCustomViews(LinearLayout bar, LayoutInflater inflater) {
        // Inflated with no parent and then added to the bar, so the bar decides the layout params.
        View layoutView = inflater.inflate(LayoutRes.parking_buttons_layout, null);
        bar.addView(layoutView);
        View parkingBtnList = layoutView.findViewById(IdRes.parking_list_btn);
        View parkingBtnTraffic = layoutView.findViewById(IdRes.parking_traffic_btn);
        // Both buttons route their clicks to this fragment's onClick.
        FragmentHelper.setClickListeners(ProParkingMapFragment.this, parkingBtnList, parkingBtnTraffic);
    }

    @Override
    protected final boolean shouldShowTutorial() {
        return PreferencesRegistry.getCorePrefs().isTutorialEnabled();
    }

    @Override
    protected final void markTutorialShown() {
        PreferencesRegistry.getCorePrefs().disableTutorial();
    }

    @Override
    public void onClick(View view) {
        // Clicks are matched by view id; any other id only shows a short toast.
        if (view.getId() == IdRes.parking_list_btn) {
            parkingActions.onListClicked();
        } else if (view.getId() == IdRes.parking_traffic_btn) {
            parkingActions.onTrafficClicked();
        } else {
            Toast.makeText(getActivity(), "No matching Id found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final boolean selectInitialPin() {
        boolean wasHandled = false;
        MapPinManager pinManager = this.pinManager;
        // Runs only when opened for the "Parking" model type with a real id; a ParkingItem built
        // from the id alone is the lookup key for the marker.
        if ("Parking".equals(modelType) && modelId != -1L) {
            ParkingItem parking = new ParkingItem(modelId);
            Marker marker = pinManager.findMarkerByModel(parking);
            if (marker != null) {
                // Animates to zoom 15 on the marker with PinInfoCallback as the animation
                // callback, and also tries showInfoIfCentered straight away.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15.0F),
                        new PinInfoCallback(pinManager, marker));
                MapPinManager.showInfoIfCentered(marker, map);
            } else {
                Log.e(MapPinManager.TAG, "Marker is null...");
            }
            // Reports the request as handled even when no marker was found, as long as the type
            // and id matched.
            wasHandled = true;
        }
        return wasHandled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == IdRes.menu_pins) {
            // When toggleDrawer on the right drawer returns true, the left drawer is closed.
            if (((BaseActivity) getActivity()).toggleDrawer(DrawerSide.RIGHT)) {
                ((BaseActivity) getActivity()).closeDrawer(DrawerSide.LEFT);
            }
            return true;
        } else if (id == android.R.id.home) {
            // The home button closes the right drawer unless the left one is open, and the base
            // class still handles the item.
            if (!((BaseActivity) getActivity()).isDrawerOpen(DrawerSide.LEFT)) {
                ((BaseActivity) getActivity()).closeDrawer(DrawerSide.RIGHT);
            }
            return super.onOptionsItemSelected(item);
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
