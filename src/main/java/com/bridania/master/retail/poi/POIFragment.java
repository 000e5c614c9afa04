/*
 * Shows the points of interest of one category, of an explicit id list, or of a grouped pin set as
 * a sectioned, searchable list sorted by name or by sub type. The fragment is itself the
 * ObjectStore handed to ModelManager.load under the key simpleName plus categoryId. acquire builds
 * and sorts a PoiListHolder, replace rebuilds it, and release wraps it in adapters and wires
 * search. categoryId, poiIds, groupedPinIds and sortMode are set in the lifecycle methods, and
 * acquire reads them, so they must be set before a load starts. The first visible row is saved on
 * pause and restored after the next adapter is set.
 */
package com.bridania.master.retail.poi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.Spinner;

import com.bridania.master.ArrayResources;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.EntryValueSpinnerAdapter;
import com.bridania.master.adapter.SectionRenderer;
import com.bridania.master.adapter.SectionedAdapter;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.ActivityLauncher;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.database.Database;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.POI;
import com.bridania.master.model.SubType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.retail.POISectionHeaderAdapter;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.view.SpinnerStyler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class POIFragment extends BaseListFragment implements ObjectStore {

    public static String simpleName = POIFragment.class.getSimpleName();

    /**
     * Any exception from the name lookup or the unboxing leaves PIN_CATEGORY_ID out of the bundle,
     * so onCreate reads the -784 default and the list then comes from poi_list_id or GROUPED_PINS.
     * The long id is narrowed to int.
     */
    public static POIFragment newInstance(String mName, Boolean showSpinner) {
        Bundle args = new Bundle();

        try {
            Database d = DatabaseProvider.getAppDatabase();
            int poiCategoryIdV = (int) ModelQueries.getCategoryIdByName(d, mName).longValue();
            args.putInt("PIN_CATEGORY_ID", poiCategoryIdV);
        } catch (Exception e) {
            // unknown category name: the category id argument stays unset
        }

        args.putBoolean("POI_SHOW_SPINNER", showSpinner);
        POIFragment f = new POIFragment();
        f.setArguments(args);
        return f;
    }


    final static int sortByNameId = IdRes.sort_by_name;
    final static int sortByTypeId = IdRes.sort_by_type;
    /**
     * -784 marks that no category id was passed; acquire then takes its ids from poi_list_id
     * instead of querying a category.
     */
    private int categoryId;
    private boolean showSpinner;
    private boolean groupedPins;
    private long[] groupedPinIds;
    private long[] poiIds;
    SearchView searchView;
    String poiTitle;
    private Spinner sortSpinner;
    /**
     * Starts at -1 in onCreate. acquire and release only test for sortByNameId, so any other
     * value, -1 included, takes the sub type path.
     */
    int sortMode;
    SharedPreferences prefs;
    /**
     * Becomes false on the first onPause, so onResume reloads only when it follows a pause, not on
     * the first resume after onViewCreated has loaded.
     */
    boolean pausedOnce = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        categoryId = ArgumentUtils.getArgumentOrDefault("PIN_CATEGORY_ID", -784, args);
        showSpinner = ArgumentUtils.getArgumentOrDefault("POI_SHOW_SPINNER", true, args);

        // Only offer the sort menu when the category's pins have sub types
        Database db = DatabaseProvider.getAppDatabase();
        // Collects the sub type ids of every pin in the category. The sort menu is enabled only
        // when at least one exists, and then only if showSpinner is true.
        List<Long> pinIdsL = new ArrayList<Long>();

        if (categoryId != -784) {
            pinIdsL = ModelQueries.getPoiIds(db, categoryId);
        }

        List<Long> poiIdsL = new ArrayList<Long>();

        for (Long c : pinIdsL) {
            List<Long> subTypeIds = ModelQueries.getSubTypeIds(db, c);
            poiIdsL.addAll(subTypeIds);
        }

        if (poiIdsL.size() > 0) {
            setHasOptionsMenu(showSpinner);
        }

        sortMode = -1;
        // Sort preferences are kept per category, e.g. the file PoiPrefs12 for category 12.
        // onDestroy clears it.
        prefs = getActivity().getSharedPreferences("PoiPrefs"+categoryId, Context.MODE_PRIVATE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.lineup_activity, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        Bundle args = getArguments();
        // check for grouped pins
        groupedPinIds = ArgumentUtils.getArgumentOrDefault("GROUPED_PINS", null, args);
        groupedPins = (groupedPinIds != null);

        if (categoryId == -784) {
            poiIds = ArgumentUtils.getArgumentOrDefault("poi_list_id", null, args);
        }

        Database d = DatabaseProvider.getAppDatabase();
        poiTitle = ModelQueries.getCategoryName(d, categoryId);
        // poiTitle is also the key under which the scroll position is saved and cleared, so
        // grouped sets and unnamed categories share one saved position.
        if (groupedPins || poiTitle == null) poiTitle = "Grouped Pins";
        if (poiTitle.equalsIgnoreCase("dinning")) poiTitle = "Dining";

        // && binds tighter than ||. A load starts here when no mode is chosen yet and no sort menu
        // will show, or whenever the spinner is hidden. Otherwise no load is started in this
        // method.
        if (sortMode == -1 && !hasOptionsMenu() || !showSpinner) {
            sortMode = sortByNameId;
            ModelManager.getInstance().load(simpleName + categoryId, this);
        }

        // Setup search
        searchView = (SearchView) v.findViewById(IdRes.search_view);

        // Older versions skip nested scrolling and instead attach a BottomMarginLayoutListener to
        // the search view's layout passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getListView().setNestedScrollingEnabled(true);
        } else {
            ViewTreeObserver vto = searchView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new BottomMarginLayoutListener(this, v));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!pausedOnce) {
            ModelManager.getInstance().load(simpleName + categoryId, this);
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        // release posts a ListPositionRestorer when a position is stored under poiTitle.
        int pos = getListView().getFirstVisiblePosition();
        PreferencesRegistry.getUserPrefs().saveScrollPosition(pos, poiTitle);
        pausedOnce = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferencesRegistry.getUserPrefs().clearScrollPosition(poiTitle);
        // commit writes at once, so a later instance for this category falls back to the default
        // sort in onPrepareOptionsMenu.
        prefs.edit().clear().commit();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuResources.spinner_menu, menu);

        View menuSpinner = MenuItemCompat.getActionView(menu.findItem(IdRes.menu_spinner));
        sortSpinner = (Spinner) menuSpinner;
        SpinnerStyler.style(sortSpinner, getResources());

        String[] entries = getResources().getStringArray(ArrayResources.sort_entries);

        // The resource id at each index is copied, with 0 where an entry is no resource. The
        // TypedArray is recycled once copied, because it may not be used after recycle.
        TypedArray drawables = getResources().obtainTypedArray(ArrayResources.sort_values);
        int[] drawableIds = new int[drawables.length()];
        for (int i=0; i < drawableIds.length; i++) {
            drawableIds[i] = drawables.getResourceId(i, 0);
        }

        drawables.recycle();

        EntryValueSpinnerAdapter adapter = new EntryValueSpinnerAdapter(entries, drawableIds);
        sortSpinner.setAdapter(adapter);
        sortSpinner.setOnItemSelectedListener(new SortSelectionListener(this));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Categories listed in poi_sort_type_categories default to sorting by type, all others to
        // sorting by name, and a saved sort_type overrides either. Type maps to spinner index 1
        // and name to 0, e.g. a listed category with nothing saved selects 1.
        int[] specialCats = getActivity().getResources().getIntArray(ArrayResources.poi_sort_type_categories);

        boolean sortByType = false;

        for (int i = 0; i < specialCats.length; i++) {
            if (specialCats[i] == categoryId) sortByType = true;
        }

        int savedSortMode = prefs.getInt("sort_type", sortByType ? sortByTypeId : sortByNameId);
        sortSpinner.setSelection(savedSortMode == sortByTypeId ? 1 : 0);
    }


    @Override
    public final void onListItemClick(final ListView l, final View v, int position, long id) {
        // Rows whose id is -1 open nothing.
        if (id != -1) {
            POI poi;
            // The POI is loaded only to label the analytics event. If that fails, the detail
            // screen still opens with the id.
            try {
                poi = (POI) ModelManager.getInstance().getModel(ModelType.POI, id, false);
                AnalyticsTracker.trackEventWithLabel(
                        v.getContext(),
                        v.getContext().getResources().getString(StringRes.analytics_category_poi),
                        v.getContext().getResources().getString(StringRes.analytics_action_poi_view),
                        poi.getName()
                );
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent poiDetail = new Intent(getActivity(), ActivityLauncher.getPoiDetailActivityClass(v.getContext()));
            poiDetail.putExtra("poi_id", id);
            startActivity(poiDetail);
        }
    }

    @Override
    public final CacheableModel acquire() {
        PoiListHolder plh = new PoiListHolder();
        Database db = DatabaseProvider.getAppDatabase();
        ModelManager mm = ModelManager.getInstance();
        List<SubType> subTypeList = ModelQueries.getAllSubTypes(db);

        // Indexes every sub type by id once, so each POI copy below finds its sub type without
        // another query.
        HashMap<Long, SubType> subTypes = new HashMap<Long, SubType>(subTypeList.size());

        for (SubType st : subTypeList) {
            subTypes.put(st.getId(), st);
        }

        if (!groupedPins) {

            List<Long> pinIds = new ArrayList<Long>();

            if (categoryId != -784) {
                pinIds = ModelQueries.getPoiIds(db, categoryId);
            } else {
                // With no category and no poi_list_id, poiIds is null, the exception is caught,
                // and the list stays empty.
                try {
                    for (int i = 0; i < poiIds.length; i++) {
                        pinIds.add(poiIds[i]);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            StringBuilder sb = new StringBuilder();
            sb.append("Found ");
            sb.append(pinIds.size());
            sb.append(" pins for this ID");

            List<Long> subTypesC;
            for (Long c : pinIds) {
                long id = c;
                // Sorting by name adds one entry per POI. POIs that fail to load are skipped.
                if (sortMode == sortByNameId) {
                    try {
                        POI p = (POI) mm.getModel(ModelType.POI, id, false);
                        plh.results.add(p);
                    } catch (Exception e) {
                        continue;
                    }
                } else {
                    subTypesC = ModelQueries.getSubTypeIds(db, id);
                    // The LinkedHashSet drops repeated sub type ids and keeps their first order,
                    // e.g. [5, 7, 5] becomes [5, 7].
                    List<Long> subTypesCAsList = new ArrayList<Long>(new LinkedHashSet<Long>(subTypesC));
                    // A POI with no sub type gets one row with no sub type; it sorts last.
                    if (subTypesCAsList.isEmpty()) {
                        subTypesCAsList.add(null);
                    }


                    POI p;

                    try {
                        p = (POI) mm.getModel(ModelType.POI, id, false);
                    } catch (Exception e) {
                        continue;
                    }

                    // One list entry per sub type, so the POI appears under each of its sub types
                    for (Long subTypeId : subTypesCAsList) {
                        // Each row is a separate full copy, so setting primaryCategory on one does
                        // not change the others. A null id, or an id missing from the map, leaves
                        // primaryCategory null.
                        POI pt = p.copyFull();
                        SubType st = subTypes.get(subTypeId);
                        pt.primaryCategory = st;
                        plh.results.add(pt);
                    }
                }
            }

        } else {
            // Grouped pins are fetched with the third argument true. If that throws, the same call
            // is tried once more and a copy is added. If both fail, the pin is left out.
            for (int i = 0; i < groupedPinIds.length; i++) {
                try {
                    POI p = (POI) mm.getModel(ModelType.POI, groupedPinIds[i], true);
                    plh.results.add(p);
                } catch (Exception e) {
                    try {
                        POI p = (POI) mm.getModel(ModelType.POI, groupedPinIds[i], true);
                        POI p2 = p.copy();
                        plh.results.add(p2);
                    } catch (Exception e1) {
                    }
                }
            }
        }

        // Any sortMode other than sortByNameId, including -1, sorts by sub type.
        if (sortMode == sortByNameId) {
            Collections.sort(plh.results, new PoiNameComparator(this));
        } else {
            Collections.sort(plh.results, new PoiSubtypeComparator(this));
        }

        return plh;
    }

    @Override
    public final CacheableModel replace(CacheableModel model) {
        // The old model is ignored, and the list is rebuilt from the database using the fragment's
        // current fields.
        return acquire();
    }

    @Override
    public final void release(CacheableModel acquireObj) {

        // getActivity() is null once the fragment is detached, so a result that arrives then is
        // dropped.
        if (getActivity() != null) {

            Database db = DatabaseProvider.getAppDatabase();

            PoiListHolder plh = (PoiListHolder) acquireObj;
            // This adapter always uses the alphabetical row layout and has no listener, so
            // favorite taps notify no one. Only the section renderer varies with sortMode.
            PoiListAdapter adapter = new PoiListAdapter(getActivity(), plh.results, ModelQueries.getCategoryName(db, categoryId), SortType.ALPHABETICAL, null);
            List<SectionRenderer> headerAdapterList = new ArrayList<SectionRenderer>();

            if (sortMode == sortByNameId) {
                headerAdapterList.add(new POISectionHeaderAdapter(getActivity()));
            } else {
                headerAdapterList.add(new PoiListItemRenderer(getActivity()));
            }

            if (PreferencesRegistry.getUserPrefs().hasScrollPosition(poiTitle)) {
                // Posted to the calling thread's message queue, so the restore runs after this
                // method returns and after setListAdapter below has installed the adapter.
                Handler uiHandler = new Handler();
                uiHandler.post(new ListPositionRestorer(this));
            }

            setListAdapter(new SectionedAdapter(adapter, headerAdapterList));

            StringBuilder sb = new StringBuilder("POI Activity being set up for ");
            sb.append(ModelQueries.getCategoryName(db, categoryId));

            // Setup filtering on the adapter
            searchView.setOnClickListener(new ExpandSearchClickListener(this));
            // The search listener receives the full acquired holder along with the inner adapter
            // and the renderer list.
            searchView.setOnQueryTextListener(new SearchQueryListener(this, acquireObj, adapter, headerAdapterList));
        }
    }
}
