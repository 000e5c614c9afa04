/*
 * Fragment for the festival pro map that uses FestOverlay as its pin manager, the shared pro
 * layout and a legend view. Its menu can toggle the pins drawer, turn the my-location layer on or
 * off after asking for fine-location permission, show the tutorial and clear saved pins. A Stage
 * or POI model id given by the caller chooses the first pin to focus. The tutorial shows while the
 * core preferences enable it, and marking it shown disables it there.
 */
package com.bridania.master.map.pro.fest;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bridania.master.base.BaseActivity;
import com.bridania.master.base.DrawerSide;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.map.MapTabActivity;
import com.bridania.master.map.pro.ProOverlayManager;
import com.bridania.master.map.pro.SingleConfigProMapFragment;
import com.bridania.master.map.pro.cluster.MapPinManager;
import com.bridania.master.model.POI;
import com.bridania.master.model.Stage;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.util.PermissionUtils;

public class ProFestMapFragment extends SingleConfigProMapFragment {
    public static final String TAG = ProFestMapFragment.class.getSimpleName();


    public static ProFestMapFragment loadModel() {
        return new ProFestMapFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The pins item is inflated only when the resource toggle is on and the host is not a
        // MapTabActivity. onOptionsItemSelected repeats both checks, so the item does nothing
        // otherwise.
        if(getResources().getBoolean(FeatureToggleIds.AP_MAP_PRO_FEST_LOAD_PINS)){
            if(!(getActivity() instanceof MapTabActivity)) {
                inflater.inflate(MenuResources.pin_menu, menu);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == IdRes.menu_pins) {
            if(getResources().getBoolean(FeatureToggleIds.AP_MAP_PRO_FEST_LOAD_PINS)){
                if(!(getActivity() instanceof MapTabActivity)) {
                    if (((BaseActivity) getActivity()).toggleDrawer(DrawerSide.RIGHT)) {
                        ((BaseActivity) getActivity()).closeDrawer(DrawerSide.LEFT);
                    }
                }
            }
        } else if (id == IdRes.menu_gps) {
            // With permission the layer toggles at once. Otherwise request code 123 is sent, and
            // onRequestPermissionsResult matches that code to finish the toggle.
            if (PermissionUtils.hasFineLocationPermission(getActivity())) {
                toggleLocation();
            } else if (!PermissionUtils.hasFineLocationPermission(getActivity())) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 123);
            }


        } else if (id == IdRes.menu_tutorial) {
            this.showTutorial();
        } else if (id == IdRes.menu_clear_save){
            // Handled here and reported as handled, without a call to the superclass.
            pinManager.clearSavedPins();
        } else{
            // Home closes the right drawer only while the left drawer is not open.
            if (id == android.R.id.home) {
            if (!((BaseActivity) getActivity()).isDrawerOpen(DrawerSide.LEFT)) {
                ((BaseActivity) getActivity()).closeDrawer(DrawerSide.RIGHT);
            }
            }
            // Unhandled items return the superclass result, while every branch above falls through
            // to return true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void toggleLocation() {
        // Flips the current my-location state, then invalidates the options menu so it is rebuilt.
        mapFragment.getMap().setMyLocationEnabled(!mapFragment.getMap().isMyLocationEnabled());
        getActivity().supportInvalidateOptionsMenu();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.map_pro_activity_v2, container, false);
    }

    @Override
    protected final MapPinManager getPinManager() {
        // A modelId of -1 means no model and passes Integer.MIN_VALUE. Any other id is passed as
        // it is.
        long uncategorizedTypeId = Integer.MIN_VALUE;

        if (modelId != -1) {
            uncategorizedTypeId = modelId;
        }

        return new FestOverlay(getActivity(), config,  map, uncategorizedTypeId);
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
    protected final boolean shouldShowTutorial() {
        return PreferencesRegistry.getCorePrefs().isTutorialEnabled();

    }

    @Override
    protected final void markTutorialShown() {
        PreferencesRegistry.getCorePrefs().disableTutorial();
    }

    @Override
    protected final void addCustomViews(final LinearLayout mapOverlay, final LayoutInflater inflater) {
        // The legend is inflated with no parent and then added to the overlay.
        mapOverlay.addView(inflater.inflate(LayoutRes.map_pro_fest_legend, null));
    }

    @Override
    protected final boolean selectInitialPin() {
        boolean intentSelected = true;
        MapPinManager pinManager = this.pinManager;

        if ("Stage".equals(modelType) && modelId != -1) {
            pinManager.focusOnModel(new Stage(modelId), this.map);
        } else if ("POI".equals(modelType) && modelId != -1) {
            pinManager.focusOnPoi(new POI(modelId), this.map);
        } else {
            intentSelected = false;
        }

        return intentSelected;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int [] grantResults) {
    switch (requestCode) {
        // Must match the code used in the request. An empty result array, as when the request is
        // interrupted, is treated as a denial and shows the toast.
        case 123: {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toggleLocation();
            } else {
                Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        default:
            // Other request codes are left to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
}
