/*
 * Builds a tabbed retail screen entirely from intent extras. The static factories collect category
 * ids from the database, drop excluded categories unless a toggle keeps them and add a store web
 * tab in POI display mode; buildIntent or buildIntentWithoutTab then pack everything into extras.
 * onCreate reads the extras back, files each tab in a map under a numeric position, sorts the
 * positions and gives the ordered tabs to a TabPagerAdapter, then selects a tab by title and
 * optionally by index. onResume records a rating event and forwards a pending poi_id to
 * POIDetailActivity.
 */
package com.bridania.master.retail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.bridania.master.ArrayResources;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IntegerResources;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.TabInfo;
import com.bridania.master.adapter.TabPagerAdapter;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.PagerActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.MapPinCategoryModel;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.retail.mymenu.EmptyActionListener;
import com.bridania.master.retail.mymenu.MyMenuFragment;
import com.bridania.master.retail.poi.POIDetailActivity;
import com.bridania.master.retail.poi.POIFragment;
import com.bridania.master.retail.whatshot.POIWhatsHotFragment;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.StoreDisplayMode;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.web.WebFragment;

import org.apprating.prompt.SignificantEventPromptManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigurableRetailTabActivity extends PagerActivity implements EmptyActionListener{
	/**
	 * Extra names written by the intent builders and read back in onCreate; the public ones let
	 * other classes build or read the same extras.
	 */
	protected static String poiIdsKey = "poi_ids";
	protected static String webInfosKey = "web_infos";
	protected static String whatsHotKey = "whats_hot";
	public static String myMenuKey = "my_menu";
	public static String retailTabTitleKey = "retail_tab_title";
	public static String retailSelectedTabKey = "retail_selected_tab";

	protected TabPagerAdapter mTabAdapter;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both extras are checked before use; the builders always put them, with the web array
		// possibly empty.
		ArgumentUtils.check(poiIdsKey, getIntent().getExtras());
		ArgumentUtils.check(webInfosKey, getIntent().getExtras());
		final String tabTitle = getIntent().getStringExtra(retailTabTitleKey);
		
		setTitle(tabTitle);

		List<TabInfo> tabs = new ArrayList<TabInfo>();

		// Tabs are keyed by position, so a later put with an equal key replaces the earlier tab:
		// My Menu goes in first, then categories, favourites, what's hot and web tabs. For
		// example, with a My Menu sort order of 2 and a category index of 2, only the category tab
		// survives.
		final Map<Integer, TabInfo> poiAndWebTabs = new HashMap<Integer, TabInfo>();

		//Check if MyMenu is enabled
		if(getIntent().getBooleanExtra(myMenuKey, false)){
			int sortOrder = PreferencesRegistry
					.getUserPrefs().getIntegerRes(IntegerResources.AP_MY_MENU_SORT_ORDER);
			
			poiAndWebTabs.put(sortOrder, new TabInfo(MyMenuFragment.class, getString(StringRes.my_menu_title), getString(StringRes.my_menu_title)));
		}


		long[] poiIds = getIntent().getLongArrayExtra(poiIdsKey);
		for(int i = 0; i < poiIds.length; i++) {
			
			// The fragment argument takes the id narrowed to int, while the name and index queries
			// below use the full long.
			int poiId = (int) poiIds[i];
			
			//Make the bundle for the POI Fragment
			Bundle args = new Bundle();
			args.putInt("PIN_CATEGORY_ID", poiId);

			//Make the tab
			String title = ModelQueries.getCategoryName(DatabaseProvider.getAppDatabase(), poiIds[i]);
            // The category's stored index is its key, so two categories with the same index leave
            // only the later one.
            poiAndWebTabs.put(ModelQueries.getCategoryIndex(DatabaseProvider.getAppDatabase(), poiIds[i]),
                    new TabInfo(POIFragment.class, title, title, args));
        }

        // Favourite POIs at their configured position, then what's hot after the tabs so far.
        if (PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.POI_FAVORITING_ENABLED)) {
            // The favourites tab sits at a configured position and replaces any tab already at
            // that key.
            poiAndWebTabs.put(PreferencesRegistry.getUserPrefs().getIntegerRes(IntegerResources.AP_POI_FAVORITE_ORDER),
                    new TabInfo(POIFavoritesFragment.class, getString(StringRes.poi_favorites_title), getString(StringRes.poi_favorites_title)));
        }
        if (getIntent().getBooleanExtra(whatsHotKey, false)) {
            // nextTabKey puts what's hot after every tab added so far; with keys {0, 3, 5} it gets
            // 6.
            poiAndWebTabs.put(nextTabKey(poiAndWebTabs), new TabInfo(POIWhatsHotFragment.class,
                    getString(StringRes.poi_whats_hot_title), getString(StringRes.poi_whats_hot_title)));
        }

        Parcelable[] parcelUrls = getIntent().getParcelableArrayExtra(webInfosKey);
        if (parcelUrls != null) {
            // The array read from the extras is typed Parcelable[], so it is copied element by
            // element into a WebInfo[] instead of cast as a whole.
            ConfigurableRetailTabActivity.WebInfo[] webInfos = Arrays.copyOf(parcelUrls, parcelUrls.length,
                    ConfigurableRetailTabActivity.WebInfo[].class);

            for (int i = 0; i < webInfos.length; i++) {
                ConfigurableRetailTabActivity.WebInfo webInfo = webInfos[i];

                //Make the bundle for the Web Fragment
                Bundle args = new Bundle();
                // Arguments handed to WebFragment: the page url, and show_progress set to false.
                args.putString("webview_url", webInfo.url);
                args.putBoolean("show_progress", false);

                //Make the tab
                String title = webInfo.title;
                // The key is the largest key so far plus one at insert time, so the web tab
                // comes after every tab already present and replaces none of them.
                poiAndWebTabs.put(nextTabKey(poiAndWebTabs), new TabInfo(WebFragment.class, title, title, args));
            }
        }


		List<Integer> keyList = new ArrayList<Integer>(poiAndWebTabs.keySet());
		// Ascending key order is the tab order; gaps in the keys, such as 1, 4, 6, close up into
		// pager positions 0, 1, 2.
		Collections.sort(keyList);

		for(Integer index : keyList){
			if(poiAndWebTabs.get(index) != null){
				tabs.add(poiAndWebTabs.get(index));
			}
		}


		mTabAdapter = new TabPagerAdapter(this, tabs);
		setPagerAdapter(mTabAdapter);
		
		String selectedTabTitle = (String) ArgumentUtils.get(retailSelectedTabKey, null, getIntent().getExtras());
		// The title in retail_selected_tab, or null when absent, is looked up among the tab
		// titles, and its position goes to selectPage as returned.
		int selectedTabIndex = mTabAdapter.findTabPosition(selectedTabTitle);
		selectPage(selectedTabIndex);

		// This is -1 for intents from buildIntentWithoutTab, which set no "selected_tab"; then the
		// title-based selection above stands. Otherwise the index selection runs 100 ms later.
		int tabIndex = getIntent().getIntExtra("selected_tab", -1);

		if (tabIndex != -1) {
			// The Handler is created on the main thread in onCreate, so SelectTabRunnable runs
			// there 100 ms later.
			new Handler().postDelayed(new SelectTabRunnable(this, tabIndex), 100);
		}
	}

	/**
	 * Selects the tab whose title is the tag of the pressed view, or the first tab if none matches.
	 * 
	 * @param view The button that was pressed
	 */
	@Override
	public void onClickFood(View view){
		int tabIndex = mTabAdapter.findTabPosition((String) view.getTag());

		selectPage(tabIndex == -1 ? 0 : tabIndex);
		super.closeAllDrawers();
	}

	@Override
	public void onClickSelectTab(View view){
		// The view's tag must print as a decimal integer, for example "2" giving tab 2; other text
		// throws NumberFormatException and a null tag throws NullPointerException.
		int tabIndex = Integer.parseInt(view.getTag().toString());
		
		// Unlike onClickFood, the selection is deferred 100 ms through SelectTabIndexRunnable
		// rather than made at once.
		new Handler().postDelayed(new SelectTabIndexRunnable(this, tabIndex), 100);
		super.closeAllDrawers();
	}

    @Override
	protected void onResume(){
		super.onResume();

        //The user went to retail, add a significant event to the rating manager
        new StringBuilder("Significant Event occured from class: ").append(getClass().getSimpleName());
        // The event weight comes from the core prefs, so each resume of this screen counts by that
        // configured amount.
        SignificantEventPromptManager.addSignificantEvent(ConfigurableRetailTabActivity.this,
                PreferencesRegistry
                        .getCorePrefs().getIntegerRes(IntegerResources.GP_APP_RATING_VIEW_POI_EVENT_WEIGHT));

        // A non-empty poi_id extra opens POIDetailActivity once; the extra is then removed from
        // the intent.
        final String id = getIntent().getStringExtra("poi_id");
        if (id != null && !"".equalsIgnoreCase(id)) {
            // Removing the extra before starting the detail screen keeps the onResume that runs on
            // return from opening it again.
            getIntent().removeExtra("poi_id");
            final Intent intent = new Intent(this, POIDetailActivity.class);
            intent.putExtra("poi_id", id);
            startActivity(intent);
        }
	}

	/**
	 * Returns one more than the largest key, or 1 for an empty map; with keys {1, 4} it returns 5.
	 */
	private static int nextTabKey(Map<Integer, TabInfo> tabs) {
		return tabs.isEmpty() ? 1 : Collections.max(tabs.keySet()) + 1;
	}

	@Override
	protected final void trackPageScreen(final int position) {
		// The screen name is built from the TabInfo's toString at the pager position.
		AnalyticsTracker.trackScreen(this, "POI Section: " + mTabAdapter.getTabInfo(position).toString());
	}

	public static Intent createIntent(Context c) {

        // What's hot is a core toggle while My Menu is a user toggle; both only become boolean
        // extras that onCreate reads.
        boolean includeWhatsHot = PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_RETAIL_WHATS_HOT_ENABLED);
        boolean includeMyMenu = PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_MY_MENU_ENABLED);

		boolean showPOI = PreferencesRegistry.getCorePrefs().getStoreDisplayMode() == StoreDisplayMode.POI;

        String title = c.getString(StringRes.eat_drink_shop_title);
        String[] excludedCategories = c.getResources().getStringArray(
                ArrayResources.poi_excluded_categories);

        //Get all the POI in the database
        List<Long> categoryIds = MapPinCategoryModel.TABLE.getCategoryIds();
		boolean includeExcluded = PreferencesRegistry.getUserPrefs().getBooleanRes(
				FeatureToggleIds.AP_RETAIL_INCLUDE_EXCLUDED_CATEGORIES);

		//Remove the excluded categories
        //but only if not including excluded categories
		if (!includeExcluded) {
			for (int i = 0; i < excludedCategories.length; i++) {
				try{
					long id = ModelQueries.getCategoryIdByName(DatabaseProvider.getAppDatabase(), excludedCategories[i]);
					// The long id boxes to Long, so this removes by value, not by index; an id not
					// in the list leaves it unchanged. Any exception from the lookup or removal is
					// printed and the loop moves on to the next name.
					categoryIds.remove(id);

				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		}

        //Also get all the urls that need to be in the intent
        String storeUrl = PreferencesRegistry.getUserPrefs().getRetailStoreUrl();
        List<ConfigurableRetailTabActivity.WebInfo> webInfos = new ArrayList<ConfigurableRetailTabActivity.WebInfo>();

        //Add the store web tab when the display mode is POI
        if (showPOI) {
            // An empty store url adds no web tab, so the intent carries an empty web array.
            if (storeUrl.length() > 0) {
                String storeTitle = PreferencesRegistry.getUserPrefs().getStringRes(StringRes.AP_RETAIL_STORE_TITLE);
                webInfos.add(new ConfigurableRetailTabActivity.WebInfo(storeTitle, storeUrl));
            }
        }

		return buildIntentWithoutTab(c, categoryIds, webInfos, includeWhatsHot, includeMyMenu, title);
	}
	
	/**
	 * Builds the same extras as createIntent, plus tabIndex as selected_tab, which onCreate
	 * applies 100 ms after the title-based selection.
	 */
	public static Intent createIntentForTab(Context c, int tabIndex) {

        boolean includeWhatsHot = PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.GP_RETAIL_WHATS_HOT_ENABLED);
        boolean includeMyMenu = PreferencesRegistry.getUserPrefs().getBooleanRes(FeatureToggleIds.AP_MY_MENU_ENABLED);

		boolean showPOI = PreferencesRegistry.getCorePrefs().getStoreDisplayMode() == StoreDisplayMode.POI;

        String title = c.getString(StringRes.eat_drink_shop_title);
        String[] excludedCategories = c.getResources().getStringArray(
                ArrayResources.poi_excluded_categories);

        //Get all the POI in the database
        List<Long> categoryIds = MapPinCategoryModel.TABLE.getCategoryIds();
		boolean includeExcluded = PreferencesRegistry.getUserPrefs().getBooleanRes(
				FeatureToggleIds.AP_RETAIL_INCLUDE_EXCLUDED_CATEGORIES);

		//Remove the excluded categories
		if (!includeExcluded) {
			for (int i = 0; i < excludedCategories.length; i++) {
				// Here a failing name lookup is not caught, so its exception reaches the caller of
				// createIntentForTab.
				long id = ModelQueries.getCategoryIdByName(DatabaseProvider.getAppDatabase(), excludedCategories[i]);
				categoryIds.remove(id);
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

		return buildIntent(c, categoryIds, webInfos, includeWhatsHot, includeMyMenu, title, tabIndex);
	}

    private static Intent buildIntent(Context c, List<Long> poiIds, List<ConfigurableRetailTabActivity.WebInfo> webUrls,
                                      boolean includeWhatsHot,
                                      boolean includeMyMenu, String title, int tabIndex) {

        Intent out = new Intent(c, ConfigurableRetailTabActivity.class);

        //Create an array to hold the ids
        long[] idArray = new long[poiIds != null ? poiIds.size() : 0];
        ConfigurableRetailTabActivity.WebInfo[] urlArray = new ConfigurableRetailTabActivity.WebInfo[webUrls.size()];

        //Convert the poi list into array
        for (int i = 0; i < idArray.length; i++) {
            idArray[i] = poiIds.get(i);
        }

        //Convert the url list into the array
        for (int i = 0; i < urlArray.length; i++) {
            urlArray[i] = webUrls.get(i);
        }

        out.putExtra(poiIdsKey, idArray);
        out.putExtra(webInfosKey, urlArray);
        out.putExtra(retailTabTitleKey, title);
        out.putExtra(whatsHotKey, includeWhatsHot);
        out.putExtra(myMenuKey, includeMyMenu);
        // onCreate treats -1 as no index selection, so passing -1 here behaves like
        // buildIntentWithoutTab.
        out.putExtra("selected_tab", tabIndex);

        return out;
    }
	
    /**
     * Same extras as buildIntent without selected_tab; CustomRetailActivity calls it and then
     * retargets the intent with setClass.
     */
    public static Intent buildIntentWithoutTab(Context c, List<Long> poiIds, List<ConfigurableRetailTabActivity.WebInfo> webUrls,
			boolean includeWhatsHot,
			boolean includeMyMenu, String title) {
		
		Intent out = new Intent(c, ConfigurableRetailTabActivity.class);

		//Create an array to hold the ids
		long[] idArray = new long[poiIds != null ? poiIds.size() : 0];
        ConfigurableRetailTabActivity.WebInfo[] urlArray = new ConfigurableRetailTabActivity.WebInfo[webUrls.size()];

		//Convert the poi list into array
		for (int i = 0; i < idArray.length; i++) {
			idArray[i] = poiIds.get(i);
		}

        //Convert the url list into the array
        for (int i = 0; i < urlArray.length; i++) {
            urlArray[i] = webUrls.get(i);
        }

		out.putExtra(poiIdsKey, idArray);
		out.putExtra(webInfosKey, urlArray);
		out.putExtra(retailTabTitleKey, title);
		out.putExtra(whatsHotKey, includeWhatsHot);
		out.putExtra(myMenuKey, includeMyMenu);

		return out;
	}

	/**
	 * Returns the category's stored index, which onCreate uses as that category's map key; the
	 * pager position can differ once keys are sorted and gaps close up.
	 */
	public static int indexOfPoiCategory(long poiCategory) {
		return ModelQueries.getCategoryIndex(DatabaseProvider.getAppDatabase(), poiCategory);	
	}


	@Override
	public final void onEmptyAction() {
		// The page index comes from user prefs and is selected directly, without a title lookup.
		int index = PreferencesRegistry.getUserPrefs().getIntegerRes(IntegerResources.AP_EAT_DRINK_INDEX);
		
		selectPage(index);
	}

    /**
     * Title and url pair for one web tab, sent through the intent inside a Parcelable array.
     */
    public static class WebInfo implements Parcelable {
        String title;
        String url;

        public static final Parcelable.Creator<WebInfo> CREATOR = new WebInfoCreator();

        public WebInfo(String title, String url) {
            this.title = title;
            this.url = url;
        }

        /**
         * Reads title then url, the same order writeToParcel writes them; the two must stay in
         * step or the fields swap.
         */
        public WebInfo(Parcel in) {
            title = in.readString();
            url = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int i) {
            dest.writeString(title);
            dest.writeString(url);
        }
    }
}
