/*
 * Fragment for the single-configuration pro map that uses CategoryOverlay as its pin manager and
 * the shared pro map layout. It never shows a tutorial and adds no custom overlay views. When it
 * is opened with a Stage or POI model id, that model is focused first. The pins menu item toggles
 * the right drawer.
 */
package com.bridania.master.map.pro.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridania.master.base.BaseActivity;
import com.bridania.master.base.DrawerSide;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.map.pro.ProOverlayManager;
import com.bridania.master.map.pro.SingleConfigProMapFragment;
import com.bridania.master.map.pro.cluster.MapPinManager;
import com.bridania.master.model.POI;
import com.bridania.master.model.Stage;

public class ProCategoryMapFragment extends SingleConfigProMapFragment {
    /**
     * No arguments are attached here, so the instance starts with the base class defaults.
     */
    public static ProCategoryMapFragment loadModel() {
        return new ProCategoryMapFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.map_pro_activity_v2, container, false);
    }

    @Override
    protected final MapPinManager getPinManager() {
        // A modelId of -1 means no model was given, and the overlay then receives
        // Integer.MIN_VALUE. For example, modelId 42 passes 42, and -1 passes MIN_VALUE.
        long uncategorizedTypeId = Integer.MIN_VALUE;

        if (modelId != -1) {
            uncategorizedTypeId = modelId;
        }

        return new CategoryOverlay(getActivity(), config,  map, uncategorizedTypeId);
    }

    @Override
    protected final boolean hasSavedPins() {
        // Always reports saved pins for this map.
        return true;
    }

    @Override
    protected final ProOverlayManager getOverlayManager() {
        return new ProOverlayManager(getResources().getAssets(), config, map);
    }

    @Override
    protected final void addCustomViews(final LinearLayout mapOverlay, final LayoutInflater inflater) {
    }

    @Override
    protected final boolean shouldShowTutorial() {
        // The tutorial is never shown here, so markTutorialShown has nothing to record.
        return false;
    }

    @Override
    protected final void markTutorialShown() {
    }

    @Override
    protected final boolean selectInitialPin() {
        // Starts as true and is cleared only when neither branch applies. modelType must exactly
        // match "Stage" or "POI".
        boolean intentSelected = true;
        MapPinManager pinManager = this.pinManager;

        if ("Stage".equals(modelType) && modelId != -1) {
            // The Stage is built from its id alone, and the pin manager uses it to find and focus
            // the matching pin.
            pinManager.focusOnModel(new Stage(modelId), this.map);
        } else if ("POI".equals(modelType) && modelId != -1) {
            pinManager.focusOnPoi(new POI(modelId), this.map);
        } else {
            intentSelected = false;
        }

        return intentSelected;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(MenuResources.pin_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        int id = item.getItemId();
        if (id == IdRes.menu_pins) {
            // When toggleDrawer returns true, the left drawer is also closed.
            if (((BaseActivity) getActivity()).toggleDrawer(DrawerSide.RIGHT)) {
                ((BaseActivity) getActivity()).closeDrawer(DrawerSide.LEFT);
            }

            handled = true;
        } else {
            // Home closes the right drawer only while the left drawer is not open, and the item
            // still goes on to the superclass.
            if (id == android.R.id.home) {
                if (!((BaseActivity) getActivity()).isDrawerOpen(DrawerSide.LEFT)) {
                    ((BaseActivity) getActivity()).closeDrawer(DrawerSide.RIGHT);
                }
            }

            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}
