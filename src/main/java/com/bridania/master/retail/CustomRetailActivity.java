package com.bridania.master.retail;

import android.content.Context;
import android.content.Intent;

import com.bridania.master.ArrayResources;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.StringRes;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.StoreDisplayMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the same retail tabs for a caller-given list of category ids, not all categories.
 */
public class CustomRetailActivity extends ConfigurableRetailTabActivity {

    /**
     * Creates the intent for the retail view to show off the POI with the specified categories
     *
     * @param c       the context to use
     * @param strings A ", " separated string of the category ids to show off
     * @param title   The title the activity will have
     * @return The intent that will start this activity
     */
    public static Intent createIntentForCategories(Context c, String strings, String title) {
        boolean includeWhatsHot = PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_RETAIL_WHATS_HOT_ENABLED);
        boolean includeMyMenu = PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_MY_MENU_ENABLED);

        boolean showPOI = PreferencesRegistry.getCorePrefs().getStoreDisplayMode() == StoreDisplayMode.POI;

        String[] excludedCategories = c.getResources().getStringArray(
                ArrayResources.poi_excluded_categories);

        //Split the string back into its parts
        List<String> categoryNames = Arrays.asList(strings.split(", "));

        //Make the category ids
        List<Long> categoryIds = new ArrayList<Long>();
        for (String category : categoryNames) {
            categoryIds.add(Long.valueOf(category));
        }

        //Remove the excluded categories
        boolean includeExcluded = PreferencesRegistry.getUserPrefs().getBooleanRes(
                FeatureToggleIds.AP_RETAIL_INCLUDE_EXCLUDED_CATEGORIES);
        if (!includeExcluded) {
            for (int i = 0; i < excludedCategories.length; i++) {
                try {
                    long id = ModelQueries.getCategoryIdByName(DatabaseProvider.getAppDatabase(), excludedCategories[i]);
                    // This removes by boxed value. If the input repeats an excluded id, only its
                    // first occurrence is removed.
                    categoryIds.remove(id);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //Also get all the urls that need to be in the intent
        String storeUrl = PreferencesRegistry.getUserPrefs().getRetailStoreUrl();
        List<ConfigurableRetailTabActivity.WebInfo> webInfos = new ArrayList<ConfigurableRetailTabActivity.WebInfo>();

        //Add the store web tab when the display mode is POI
        if (showPOI) {
            if (storeUrl.length() > 0) {
                String storeTitle = PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_RETAIL_STORE_TITLE);
                webInfos.add(new ConfigurableRetailTabActivity.WebInfo(storeTitle, storeUrl));
            }
        }

        // The title is used as given. No selected_tab is set, so onCreate reads -1.
        return buildIntentWithoutTab(c, categoryIds, webInfos, includeWhatsHot, includeMyMenu, title)
                .setClass(c, CustomRetailActivity.class);
    }
}
