/*
 * Shows the maps picked in the selector list. Each id in the MAP_IDS extra is looked up as a
 * MapConfiguration for the current app and wrapped in a tab: GPS types become pro map fragments
 * and PNG types become BasicMapFragment. With several tabs a tab adapter is used; with one, its
 * fragment goes straight into the content frame. isSimpleMap is set while the tabs are built and
 * later decides whether the pin menu appears.
 */
package com.bridania.master.map.multilevel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;

import com.bridania.master.ActivityLauncher;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.MenuResources;
import com.bridania.master.adapter.ListItem;
import com.bridania.master.adapter.ListItemAdapter;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.MapFragmentTab;
import com.bridania.master.map.MapTabActivity;
import com.bridania.master.map.basic.BasicMapFragment;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ArgumentUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiLevelMapTabActivity extends MapTabActivity {

    private int[] mapIds;
    private String mapType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDrawersLocked(false);
        Bundle extras = getIntent().getExtras();
        // Both extras are put by the selector's click handler, and they must be read before
        // setupTabs, which loops over mapIds and branches on mapType.
        mapIds = extras.getIntArray("MAP_IDS");
        mapType = extras.getString("MAP_TYPE");
        setupTabs(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        String tag = org.apprating.prompt.SignificantEventPromptManager.TAG;
        new StringBuilder("Significant Event occurred from class: ").append(this.getClass().getSimpleName());

        // Reports the Map screen on every resume, including returns from other screens.
        AnalyticsTracker.trackScreen(this, "Map");
    }

    @Override
    public final void setupTabs(Bundle savedInstanceState) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        List<ListItem> categories = new ArrayList<ListItem>();

        isSimpleMap = true;

        for (int mapId : mapIds) {
            Bundle bundle = new Bundle();
            // Every tab bundle starts as a copy of all intent extras, then gets its own
            // map_configuration.
            bundle.putAll(getIntent().getExtras());

            MapConfiguration mapConfig = MapConfiguration.store.findByAppAndId(PreferencesRegistry.getCorePrefs().getAppId(), mapId);

            // Types other than GPS or PNG add no tab; if every id is skipped, neither branch below
            // runs and nothing is shown.
            if (mapType.equals("GPS")) {
                bundle.putParcelable("map_configuration", mapConfig);
                categories.add(new ListItem(mapConfig.getName(), new MapFragmentTab(this, this, "profest", ActivityLauncher.getProFestMapFragmentClass(this), bundle), "profest"));
                isSimpleMap = false;
            } else if (mapType.equals("PNG")) {
                bundle.putParcelable("map_configuration", mapConfig);
                categories.add(new ListItem(mapConfig.getName(), new MapFragmentTab(this, this, "simple_fest", BasicMapFragment.class, BasicMapFragment.newInstance(), bundle), "simple_fest"));
            }
        }


        boolean hideTabs = ArgumentUtils.getArgument("hide_spinner", false, getIntent().getExtras());
        // Tabs appear only for two or more maps, and hide_spinner sends even several maps down the
        // single-fragment path, which shows only the first. initial_tab defaults to the first
        // tab's key, e.g. profest for a GPS map.
        if (categories.size() > 1 && !hideTabs) {

            setTabAdapter(new ListItemAdapter(categories));
            String initialTabTag = ArgumentUtils.getArgument("initial_tab", categories.get(0).key, getIntent().getExtras());
            selectTab(initialTabTag);
        } else if (savedInstanceState == null && categories.size() > 0) {

            // On recreation savedInstanceState is non-null and the fragment manager restores the
            // fragment added before, so it is not added twice.
            ListItem category = categories.get(0);
            setTitle(category.title);
            MapFragmentTab fragmentTab = (MapFragmentTab) category.category;
            Bundle b = fragmentTab.holder.arguments;
            b.putBoolean("single_map", true);
            Fragment fragment = fragmentTab.holder.getFragment();
            fragment.setArguments(b);
            transaction.add(IdRes.content_frame, fragment);
            transaction.commit();

            if (fragment instanceof BasicMapFragment) {
                // A PNG map shown alone turns isSimpleMap back on even if a later GPS entry had
                // cleared it.
                isSimpleMap = true;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The pin menu needs both a GPS map and the multi-level pins feature toggle.
        if (!isSimpleMap) {
            if (PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_MULTI_LEVEL_MAP_PINS_ENABLED)) {
                getMenuInflater().inflate(MenuResources.pin_menu, menu);
            }
        }

        return true;
    }
}
