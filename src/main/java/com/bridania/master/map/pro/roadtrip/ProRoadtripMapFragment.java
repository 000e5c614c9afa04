/*
 * Shows the roadtrip map screen by inflating its own layout and filling in the
 * SingleConfigProMapFragment hooks, with a ProRoadtripOverlayLoader as the pin manager and a
 * ProOverlayManager for overlays. Pins reload on every zoom change and from a refresh menu item.
 * The add-pin menu item reads the roadtrip types in that loader's latest search result and passes
 * them to ProRoadtripPinAddStopActivity, so the add-stop screen offers only types the last refresh
 * returned.
 */
package com.bridania.master.map.pro.roadtrip;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.map.pro.ProOverlayManager;
import com.bridania.master.map.pro.SingleConfigProMapFragment;
import com.bridania.master.map.pro.cluster.MapPinManager;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinAddStopActivity;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester.RoadtripType;
import com.bridania.master.settings3.PreferencesRegistry;

import java.util.List;

public class ProRoadtripMapFragment extends SingleConfigProMapFragment {

    /**
     * @return a new ProRoadtripMapFragment
     */
    public static ProRoadtripMapFragment loadModel() {
        ProRoadtripMapFragment result = new ProRoadtripMapFragment();
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.map_pro_roadtrip_activity_v3, container, false);
    }

    /**
     * Each call builds a new loader, so no searchResult from an earlier loader carries over to the
     * one returned.
     */
    @Override
    protected final MapPinManager getPinManager() {
        // -1 means no model id was set; fall back to Integer.MIN_VALUE
        ProRoadtripOverlayLoader result = new ProRoadtripOverlayLoader(
                getActivity(),
                config,
                map,
                modelId != -1L ? modelId : -2147483648L
        );
        return result;
    }

    @Override
    protected final boolean hasSavedPins() {
        return true;
    }

    @Override
    protected final ProOverlayManager getOverlayManager() {
        ProOverlayManager result = new ProOverlayManager(
                getResources().getAssets(),
                config,
                map
        );
        return result;
    }

    @Override
    protected final void addCustomViews(LinearLayout mapContainer, LayoutInflater inflater) {
    }

    @Override
    protected final boolean shouldShowTutorial() {
        // The tutorial is offered only while the core preference still has it enabled;
        // markTutorialShown turns that flag off, so it is not offered again.
        return PreferencesRegistry.getCorePrefs().isTutorialEnabled();
    }

    @Override
    protected final void markTutorialShown() {
        PreferencesRegistry.getCorePrefs().disableTutorial();
    }

    @Override
    protected final boolean isSearchEnabled() {
        return false;
    }

    @Override
    public final void onZoomChanged() {
        refreshPins(true);
    }

    /**
     * Add refresh and add stop options to the Roadtrip menu
     *
     * @param menu     Parent menu to be inflating into
     * @param inflater Inflater for the menu resources
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Each item is inflated only when its id is missing from the menu, so a repeat call, or a
        // superclass that already added the item, does not produce a duplicate.
        if (menu.findItem(IdRes.map_menu_refresh) == null) {
            inflater.inflate(MenuResources.map_menu_refresh, menu);
            MenuItem refresh = menu.findItem(IdRes.map_menu_refresh);
        }

        if (menu.findItem(IdRes.map_menu_add_pin) == null) {
            inflater.inflate(MenuResources.map_menu_add_pin, menu);
            MenuItem add = menu.findItem(IdRes.map_menu_add_pin);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();

        if (id == IdRes.map_menu_refresh) {
            refreshPins(true);
            result = true;
        } else if (id == IdRes.map_menu_add_pin) {
            // The cast holds only when this.pinManager is a ProRoadtripOverlayLoader, which is the
            // type getPinManager builds here.
            ProRoadtripOverlayLoader pinManager = (ProRoadtripOverlayLoader) this.pinManager;
            List<RoadtripType> roadtripTypes = pinManager.searchResult.types;
            // With no types, for example before a refresh has filled searchResult, nothing is
            // launched, but the item still counts as handled.
            if (roadtripTypes.size() > 0) {
                Intent addStopIntent = ProRoadtripPinAddStopActivity.createIntent(
                        getActivity(),
                        roadtripTypes
                );
                startActivity(addStopIntent);
            }
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
