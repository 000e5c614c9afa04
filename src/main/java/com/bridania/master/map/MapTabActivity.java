/*
 * Hosts the map screens. setupTabs builds one tab per stored map configuration, with the fest and
 * employee kinds gated by the map flag preference, then shows a spinner when several tabs remain
 * or places the first map straight into the content frame. A right drawer inflated at half the
 * screen width is handed to map fragments through getView, and the menu's pins item toggles it.
 * isSimpleMap and isProFest, set during setupTabs, decide in onCreateOptionsMenu whether the pin
 * menu appears. The activity also centers on pins picked from search suggestions, opens the
 * parking list, and draws path polylines on the UI thread.
 */
package com.bridania.master.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;

import com.bridania.master.IdRes;
import com.bridania.master.IntegerResources;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.StringRes;
import com.bridania.master.ActivityLauncher;
import com.bridania.master.adapter.ListItem;
import com.bridania.master.adapter.ListItemAdapter;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseTabActivity;
import com.bridania.master.base.DrawerSide;
import com.bridania.master.fragmentwrapper.FragmentWrapper;
import com.bridania.master.map.basic.BasicMapFragment;
import com.bridania.master.map.basic.MapListener;
import com.bridania.master.map.multilevel.MultiLevelMapTabActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.map.pro.ProRootMapFragment;
import com.bridania.master.map.pro.ViewProvider;
import com.bridania.master.map.pro.category.ProCategoryMapFragment;
import com.bridania.master.map.pro.fest.ProFestMapFragment;
import com.bridania.master.map.pro.location.ProLocationMapFragment;
import com.bridania.master.map.pro.parking.ParkingActions;
import com.bridania.master.map.pro.parking.ProParkingMapFragment;
import com.bridania.master.map.pro.parking.detail.ParkingListActivity;
import com.bridania.master.map.pro.path.PathPolylineRenderer;
import com.bridania.master.map.pro.path.ProPathMapFragment;
import com.bridania.master.map.pro.roadtrip.ProRoadtripMapFragment;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.POI;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.util.DateFormatter;
import com.bridania.master.web.WebActivity;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapTabActivity extends BaseTabActivity implements MapListener, ViewProvider, ParkingActions, PathPolylineRenderer {
    /**
     * The inflated right drawer; getView hands it to fragments that fill the pin sidebar.
     */
    protected View rightDrawerView;
    /**
     * Filled by setupTabs from the store; one entry per configuration of the app.
     */
    protected List<MapConfiguration> mapConfigurations;
    /**
     * Reset to true at the start of setupTabs and cleared whenever a pro tab is added; a single
     * opening BasicMapFragment sets it true again.
     */
    public boolean isSimpleMap;
    /**
     * Set only when a single map opens without the spinner and that fragment is a
     * ProFestMapFragment.
     */
    protected boolean isProFest;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int layoutID = LayoutRes.map_pin_caddy_slide_over;

        // Right drawer takes half of the screen width
        final DrawerLayout.LayoutParams layoutParams = new DrawerLayout.LayoutParams(DateFormatter.getScreenWidth(this) / 2, DrawerLayout.LayoutParams.MATCH_PARENT);

        // The stub is removed from the hierarchy once inflated, so a second inflation attempt on
        // the same layout finds null here.
        final ViewStub viewStub = (ViewStub) findViewById(IdRes.drawer_right_stub);
        if (viewStub == null) {
            throw new IllegalStateException("The right drawer view has already been set.");
        }

        // Right gravity is what makes DrawerLayout treat this view as the right-hand drawer.
        layoutParams.gravity = Gravity.RIGHT;
        viewStub.setLayoutResource(layoutID);
        viewStub.setLayoutParams(layoutParams);
        rightDrawerView = viewStub.inflate();
        setDrawerSideLocked(false, true, DrawerSide.RIGHT);

        // The disable_main_menu extra also changes the left drawer's lock state, and
        // onCreateOptionsMenu uses it to hide the pin menu.
        if(getIntent().getExtras().getBoolean("disable_main_menu")) {
            setDrawerSideLocked(false, false, DrawerSide.LEFT);
        }

        // Asks for the options menu to be rebuilt.
        supportInvalidateOptionsMenu();

        // The multi-level hub sets its tabs up itself once it has read its map ids.
        if(!(this instanceof MultiLevelMapTabActivity)) {
            setupTabs(savedInstanceState);
        }
    }    
        
 	@Override
	public void onResume() {
		super.onResume();
        String ratingTag = org.apprating.prompt.SignificantEventPromptManager.TAG;
        new StringBuilder("Significant Event occurred from class: ").append(getClass().getSimpleName());
        // Each resume records a significant event for the rating prompt, weighted by an integer
        // resource from the core preferences.
        org.apprating.prompt.SignificantEventPromptManager.addSignificantEvent(this, PreferencesRegistry.getCorePrefs().getIntegerRes(IntegerResources.GP_APP_RATING_VIEW_MAP_EVENT_WEIGHT));
        AnalyticsTracker.trackScreen(this, "Map");
	}
	
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A chosen pin suggestion carries the pin's name: the map shown centres on the pin and
        // opens its info window.
        Fragment shown = getSupportFragmentManager().findFragmentById(IdRes.content_frame);
        // Acts only on a search intent carrying data while the content frame holds a
        // ProRootMapFragment; anything else is left to the base class.
        if (Intent.ACTION_SEARCH.equals(intent.getAction()) && intent.getData() != null && shown instanceof ProRootMapFragment) {
            ProRootMapFragment map = (ProRootMapFragment) shown;
            // The data string is the pin name put there by the suggestion provider, so the pin id
            // is resolved by name.
            long pinId = ModelQueries.getPoiIdByName(DatabaseProvider.getAppDatabase(), intent.getDataString());
            map.pinManager.focusOnPoi(new POI(pinId), map.map);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        final View rightButton = findViewById(IdRes.base_navigation_right_button);

        if(rightButton != null) {
            // Only wired when the base layout provides a right navigation button.
            rightButton.setOnClickListener(new MapTabRightClickListener(this));
        }
    }

    @Override
    public final void hideKeyboard(final DrawerSide side) {
        super.hideKeyboard(side);

        // Only the right side counts as opening the pin sidebar for analytics.
        if (side == DrawerSide.RIGHT) {
          AnalyticsTracker.trackScreen(this, getResources().getString(StringRes.analytics_screen_map_pin_sidebar));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Shows the pin menu for any non-simple map unless the main menu is disabled: with a
        // current tab, for any tab whose description is not "simple_fest"; without one, only when
        // a single ProFest fragment was opened.
        if (!isSimpleMap && !getIntent().getExtras().getBoolean("disable_main_menu")) {
            if (currentTab != null) {
                String type = currentTab.description;
                if (type != null && !type.equals("simple_fest")) {
                    getMenuInflater().inflate(MenuResources.pin_menu, menu);
                }
            }
            else if (this.isProFest) {
                getMenuInflater().inflate(MenuResources.pin_menu, menu);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean consumed;
        final int itemId = item.getItemId();

        // The pins item toggles the right drawer and closes the left one whenever toggleDrawer
        // reports true.
        if(itemId == IdRes.menu_pins) {
            if (toggleDrawer(DrawerSide.RIGHT)) {
                closeDrawer(DrawerSide.LEFT);
            }

            consumed = true;
        } else if (itemId == android.R.id.home && !isDrawerOpen(DrawerSide.LEFT)) {
            closeDrawer(DrawerSide.RIGHT);
            consumed = super.onOptionsItemSelected(item);
        } else {
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    @Override
    public final View getView() {
        return rightDrawerView;
    }

    @Override
    public final void onListClicked() {
        startActivity(new Intent(this, ParkingListActivity.class));
    }

    @Override
    public final void onTrafficClicked() {
        Intent trafficUrlIntent = new Intent(this, WebActivity.class);
        trafficUrlIntent.putExtra("webview_url", "http://shortlink.example/traffic");
        startActivity(trafficUrlIntent);
    }

    @Override
    public final void drawPolyline(final com.google.android.gms.maps.GoogleMap googleMap, final List<LatLng> locations, final int color) {
        // runOnUiThread runs the task at once on the UI thread and posts it from any other thread,
        // so GoogleMap is only drawn on the UI thread.
        runOnUiThread(new PolylineDrawTask(this, googleMap, locations, color));
    }

    /**
     * Rebuilds the tab list from the store on each call and either fills the spinner adapter or
     * adds a single fragment through the transaction opened here.
     */
    public void setupTabs(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        List<ListItem> tabs = new ArrayList<ListItem>();

        mapConfigurations = MapConfiguration.store.loadAllForApp();
        isSimpleMap = true;

    	for(MapConfiguration config : mapConfigurations){
    		Bundle mapConfigurationBundle = new Bundle();
            // Each tab gets its own bundle: a copy of the launch extras plus this configuration as
            // a parcelable.
            mapConfigurationBundle.putAll(getIntent().getExtras());

            // The configuration's server id doubles as its map type id.
            MapConfigurationType mapConfType = MapConfigurationType.fromId(config.serverId);
            MapConfigurationType simpleFest = MapConfigurationType.SimpleFest;

            mapConfigurationBundle.putParcelable("map_configuration", config);
    		ListItem tab = null;
            switch (mapConfType) {
                case SimpleFest:
                    tab = new ListItem(config.getName(),
                            new MapFragmentTab(this,
                                    this,
                                    "simple_fest",
                                    BasicMapFragment.class,
                                    BasicMapFragment.newInstance(),
                                    mapConfigurationBundle),
                            String.valueOf(config.getId()),
                            "simple_fest");
                    break;
                case ProFest:
                    // ProFest and ProEmployee depend on the map flag in opposite ways, so for one
                    // flag value at most one of the two kinds produces tabs.
                    if(!PreferencesRegistry.getMapPrefs().isMapFlagSet()) {
                        // The fragment class comes from ActivityLauncher, and no prebuilt fragment
                        // is passed, unlike the other kinds.
                        tab = new ListItem(config.getName(), new MapFragmentTab(this,
                                this,
                                "profest",
                                ActivityLauncher.getProFestMapFragmentClass(this),
                                mapConfigurationBundle),
                                String.valueOf(config.getId()),
                                "profest");
                        isSimpleMap = false;
                    }

                    break;
                case ProLocation:
                    tab = new ListItem(config.getName(),
                            new MapFragmentTab(this,
                                    this,
                                    "prolocation",
                                    ProLocationMapFragment.class,
                                    ProLocationMapFragment.loadModel(),
                                    mapConfigurationBundle),
                            String.valueOf(config.getId()),
                            "prolocation");
                    isSimpleMap = false;
                    break;

                case ProCategory:
                    tab = new ListItem(config.getName(),
                            new MapFragmentTab(this,
                                    this,
                                    "procategory",
                                    ProCategoryMapFragment.class,
                                    ProCategoryMapFragment.loadModel(),
                                    mapConfigurationBundle),
                            String.valueOf(config.getId()),
                            "procategory");
                    isSimpleMap = false;
                    break;
                case ProEmployee:
                    // Employee maps reuse ProFestMapFragment under the "profest" tab tag, but the
                    // list item is tagged "proemployee".
                    if(PreferencesRegistry.getMapPrefs().isMapFlagSet()) {
                        tab = new ListItem(config.getName(),
                                new MapFragmentTab(this,
                                        this,
                                        "profest",
                                        ProFestMapFragment.class,
                                        ProFestMapFragment.loadModel(),
                                        mapConfigurationBundle),
                                String.valueOf(config.getId()),
                                "proemployee");
                        isSimpleMap = false;
                    }
                    break;
                case ProPark:
                    tab = new ListItem(config.getName(),
                            new MapFragmentTab(this,
                                    this,
                                    "propark",
                                    ProParkingMapFragment.class,
                                    ProParkingMapFragment.loadModel(),
                                    mapConfigurationBundle),
                            String.valueOf(config.getId()),
                            "propark");
                    isSimpleMap = false;
                    break;
                case ProRoadtrip:
                    tab = new ListItem(config.getName(),
                            new MapFragmentTab(this,
                                    this,
                                    "proroadtrip",
                                    ProRoadtripMapFragment.class,
                                    ProRoadtripMapFragment.loadModel(),
                                    mapConfigurationBundle),
                            String.valueOf(config.getId()),
                            "proroadtrip");
                    isSimpleMap = false;
                    break;
                case ProPath:
                    tab = new ListItem(config.getName(),
                            new MapFragmentTab(this,
                                    this,
                                    "propath",
                                    ProPathMapFragment.class,
                                    ProPathMapFragment.newInstance(),
                                    mapConfigurationBundle),
                            String.valueOf(config.getId()),
                            "propath");
                    isSimpleMap = false;
                    break;
                default:

                    break;
            }
            // A null tab means the map flag excluded this configuration.
            if(tab != null) tabs.add(tab);
    	}

        final boolean hideSpinner = ArgumentUtils.getValue("hide_spinner", false, getIntent().getExtras());
        // Id of the map to preselect; 0 means no default.
        final long defaultMapId = PreferencesRegistry.getUserPrefs().getIntegerRes(IntegerResources.AP_DEFAULT_MAP_ID);

        // The spinner appears only with more than one tab and no hide_spinner extra.
        if (tabs.size() > 1 && !hideSpinner) {
            setTabAdapter(new ListItemAdapter(tabs));

            String tabTypeToSelect = ArgumentUtils.getValue("initial_tab", null, getIntent().getExtras());
            // Priority order: the default map id when set and no initial_tab extra exists, then
            // the initial_tab tag, else "propark"; for example, a default id of 12 with no extra
            // selects the tab whose id is "12".
            if(defaultMapId != 0 && tabTypeToSelect == null) {
                selectTab(String.valueOf(defaultMapId));
            } else if(tabTypeToSelect != null) {
                selectTabByTag(tabTypeToSelect);
            } else {
                selectTabByTag("propark");
            }

        } else {
            //hide tab view and only display first item in list
            if (savedInstanceState == null && tabs.size() > 0) {
                ListItem firstTab = tabs.get(0);
                setTitle(firstTab.title);
                FragmentWrapper tab = (MapFragmentTab) firstTab.category;
                Bundle openingTabArgs = tab.holder.arguments;
                // Marks the first tab's own argument bundle as a single map before it becomes the
                // fragment's arguments.
                openingTabArgs.putBoolean("single_map", true);
                final Fragment openingTabFragment = tab.holder.getFragment();
                openingTabFragment.setArguments(openingTabArgs);
                transaction.add(IdRes.content_frame, openingTabFragment);
                transaction.commit();
                // Sets the menu flags from the fragment's real class, so an employee map, which
                // uses ProFestMapFragment, also sets isProFest.
                if(openingTabFragment instanceof BasicMapFragment)
                	isSimpleMap = true;
                if(openingTabFragment instanceof ProFestMapFragment)
                    isProFest = true;
            }
        }
    }

}
