/*
 * Shows a searchable list of points of interest, built from one category's POIs, from an id list
 * passed in the arguments, or from a set of grouped pin ids. The fragment acts as the ObjectStore
 * for its own loads through ModelManager. acquire builds a sorted PoiResult from the database,
 * replace rebuilds it, and release turns a result into a sectioned list adapter and wires up the
 * search view. The sortBy field is shared with SortSpinnerListener, which changes it and requests
 * a reload. The chosen sort is kept in a per-category preferences file that onDestroy clears.
 */
package com.fc.cincinnati;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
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

import com.bridania.master.adapter.EntryValueSpinnerAdapter;
import com.bridania.master.adapter.SectionedAdapter;
import com.bridania.master.ActivityLauncher;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.POI;
import com.bridania.master.model.SubType;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.retail.POISectionHeaderAdapter;
import com.bridania.master.retail.poi.PoiListAdapter;
import com.bridania.master.retail.poi.PoiListItemRenderer;
import com.bridania.master.retail.poi.SortType;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.view.SpinnerStyler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class CustomPOIFragment extends BaseListFragment implements ObjectStore {

    /**
     * Base of the load key: the fragment's own loads append categoryId, while SortSpinnerListener
     * loads with this value alone.
     */
    public static String tag = CustomPOIFragment.class.getSimpleName();

    /**
     * True when a GROUPED_PINS argument is present; acquire then uses groupedPinIds instead of any
     * category query.
     */
    private boolean grouped;
    private int categoryId;
    private String categoryName;
    private long[] groupedPinIds;
    /**
     * Filled only when categoryId is the -784 default, from the "poi_list_id" argument; the local
     * lists named poiIds in onCreate and acquire shadow this field.
     */
    private long[] poiIds;
    /**
     * onResume reloads only while this is false, and onPause clears it, so the first resume does
     * not load and every resume after a pause does.
     */
    boolean reloadOnResume = true; //true so first load, do a a pin pull, proceeding pulls will result in it false
    /**
     * Per-category file named "PoiPrefs" plus categoryId, holding the "sort_type" key.
     */
    SharedPreferences prefs;
    SearchView searchView;

    private boolean showSpinner;
    private Spinner sortSpinner;
    /**
     * Holds R.id.sort_by_name or R.id.sort_by_type once chosen, and -1 before that; acquire and
     * release both branch on it.
     */
    int sortBy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -784 is the default when no category id is passed, and later code checks for it to
        // decide where the POI ids come from.
        categoryId = ArgumentUtils.get("PIN_CATEGORY_ID", -784, getArguments());
        showSpinner = ArgumentUtils.get("POI_SHOW_SPINNER", true, getArguments());

        //Only offer the sort spinner when the category's POIs have subtypes
        Database database = DatabaseProvider.getAppDatabase();
        List<Long> poiIds = new ArrayList<>();
        if (categoryId != -784) {
            poiIds = ModelQueries.getPoiIds(database, categoryId);
        }

        List<Long> allSubtypeIds = new ArrayList<>();
        for (Long poiId : poiIds) {
            allSubtypeIds.addAll(ModelQueries.getSubTypeIds(database, poiId));
        }

        // Example: a category whose POIs have no subtype ids leaves this list empty, so no options
        // menu and no sort spinner are created.
        if (allSubtypeIds.size() > 0) {
            // With POI_SHOW_SPINNER false, this still turns the menu off.
            setHasOptionsMenu(showSpinner);
        }

        // -1 tells onViewCreated that no sort has been picked from the spinner yet.
        sortBy = -1;
        prefs = getActivity().getSharedPreferences("PoiPrefs" + categoryId, Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lineup_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Grouped mode is decided here, after onCreate, so acquire must not run before the view
        // exists.
        groupedPinIds = ArgumentUtils.get("GROUPED_PINS", null, getArguments());
        grouped = groupedPinIds != null;

        if (categoryId == -784) {
            poiIds = ArgumentUtils.get("poi_list_id", null, getArguments());
        }

        //get category name
        categoryName = ModelQueries.getCategoryName(DatabaseProvider.getAppDatabase(), categoryId);

        //if grouped or category does not have a name
        if (grouped || categoryName == null) {
            // Grouped mode replaces any stored name, and this fallback also keeps categoryName
            // non-null for the equalsIgnoreCase check that follows.
            categoryName = "Grouped Pins";
        }

        //correct misspelled name
        if (categoryName.equalsIgnoreCase("dinning")) {
            categoryName = "Dining";
        }

        //if we don't have a sort from the sort spinner and we can't use it
        if ((sortBy == -1 && !hasOptionsMenu()) || !showSpinner) {
            // Example: with showSpinner true and the menu enabled, the condition is false, so no
            // load happens here and loading is left to SortSpinnerListener when the spinner
            // reports a selection.
            sortBy = R.id.sort_by_type;
            //load all content pins for type
            ModelManager.getInstance().load(tag + categoryId, this);
        }

        // Kept in a field because release, the search listeners and SearchBarMarginListener all
        // read it.
        searchView = (SearchView) view.findViewById(R.id.search_view);

        //Before Lollipop, keep the list above the search view with a bottom margin
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getListView().setNestedScrollingEnabled(true);
        } else {
            ViewTreeObserver vto = searchView.getViewTreeObserver();
            // The listener runs once after layout and sets the list's bottom margin to the search
            // view's height.
            vto.addOnGlobalLayoutListener(new SearchBarMarginListener(this, view));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        //load all content pins for type
        if (!reloadOnResume) {
            // Uses the same key as the initial load in onViewCreated.
            ModelManager.getInstance().load(tag + categoryId, this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        reloadOnResume = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing on destroy means the next fragment for the same category starts from the
        // default sort_by_type.
        prefs.edit().clear().commit();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.spinner_menu, menu);

        sortSpinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(R.id.menu_spinner));
        SpinnerStyler.style(sortSpinner, getResources());

        // Entries and values are matched by index. SortSpinnerListener compares the selected item
        // id to R.id.sort_by_name and R.id.sort_by_type, so the values are expected to be those
        // ids.
        String[] entries = getResources().getStringArray(R.array.sort_entries);
        TypedArray typedValues = getResources().obtainTypedArray(R.array.sort_values);

        int[] values = new int[typedValues.length()];

        for (int i = 0; i < values.length; i++) {
            // A value that is not a resource reference becomes 0 and matches neither sort branch.
            values[i] = typedValues.getResourceId(i, 0);
        }

        // Recycle the TypedArray, we don't need it anymore.
        typedValues.recycle();

        sortSpinner.setAdapter(new EntryValueSpinnerAdapter(entries, values));
        sortSpinner.setOnItemSelectedListener(new SortSpinnerListener(this));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        Resources res = getActivity().getResources();
        int[] sortCats = res.getIntArray(R.array.poi_sort_type_categories);
        // With nothing stored, the sort defaults to sort_by_type.
        int sortType = prefs.getInt("sort_type", R.id.sort_by_type);

        // Example: a stored sort_by_name selects position 0 and sort_by_type selects position 1,
        // so this relies on the order of the sort_values array.
        sortSpinner.setSelection(sortType == R.id.sort_by_type ? 1 : 0);
    }

    @Override
    public final void onListItemClick(ListView lv, View v, int position, long id) {
        // Rows whose id is -1 are ignored.
        if (id != -1) {
            Context context = v.getContext();
            // A failed model lookup or tracking call is only logged, so navigation to the detail
            // screen still happens.
            try {
                POI poi = (POI) ModelManager.getInstance().getModel(Model.ModelType.POI, id, false);
                AnalyticsTracker.trackEventWithLabel(context,
                        context.getResources().getString(R.string.analytics_category_poi),
                        context.getResources().getString(R.string.analytics_action_poi_view), poi.getTitle());
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(getActivity(), ActivityLauncher.getPoiDetailActivityClass(context));
            intent.putExtra("poi_id", id);
            startActivity(intent);
        }
    }

    @Override
    public final CacheableModel acquire() {
        PoiResult result = new PoiResult();

        Database database = DatabaseProvider.getAppDatabase();
        ModelManager mm = ModelManager.getInstance();
        List<SubType> allSubTypes = ModelQueries.getAllSubTypes(database);
        // Lets each clone receive its SubType object by id without another query per subtype.
        Map<Long, SubType> subTypeMap = new HashMap<Long, SubType>(allSubTypes.size());

        for (SubType st : allSubTypes) {
            subTypeMap.put(st.getId(), st);
        }

        if (!grouped) {
            List<Long> poiIds = new ArrayList<Long>();

            if (categoryId != -784) {
                poiIds = ModelQueries.getPoiIds(database, categoryId);
            } else {
                try {
                    // When the id array was never passed, the NullPointerException is caught and
                    // the list stays empty.
                    for (int i = 0 ; i < this.poiIds.length; i++) {
                        poiIds.add(this.poiIds[i]);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            StringBuilder sb = new StringBuilder();
            sb.append("Found ");
            sb.append(poiIds.size());
            sb.append(" pins for this ID");

            for (Long poiId : poiIds) {

                // Name sort adds each POI once, unchanged, with no per-subtype cloning.
                if (sortBy == R.id.sort_by_name) {
                    try {
                        POI poi = (POI) mm.getModel(Model.ModelType.POI, poiId, false);
                        result.pois.add(poi);
                    } catch (Exception e) {}

                    continue;
                }

                //get set of all subtypeIds
                List<Long> subTypeIds = new ArrayList<>(
                        new LinkedHashSet<>(ModelQueries.getSubTypeIds(database, poiId) )
                );

                POI poi;

                // A POI whose model lookup throws is skipped.
                try {
                    poi = (POI) mm.getModel(Model.ModelType.POI, poiId, false);
                } catch (Exception e) {
                    continue;
                }

                // Type sort adds one full copy per distinct subtype. Example: subtype ids 3, 5, 3
                // become [3, 5] after the LinkedHashSet, so two entries result. A POI with no
                // subtypes adds nothing, and an id missing from subTypeMap leaves primaryCategory
                // null.
                for (Long subTypeId : subTypeIds) {
                    POI clone = poi.copyFull();
                    clone.primaryCategory = subTypeMap.get(subTypeId);
                    result.pois.add(clone);
                }
            }
        } else {
            // When the first lookup throws, the same lookup is attempted again and a copy of the
            // POI is added instead; if that also throws, the pin is skipped.
            for (int i = 0; i < groupedPinIds.length; i++) {
                try {
                    result.pois.add(
                            (POI) mm.getModel(Model.ModelType.POI, groupedPinIds[i], true)
                    );
                } catch (Exception e) {
                    try {
                        POI poi = (POI) mm.getModel(Model.ModelType.POI, groupedPinIds[i], true);
                        result.pois.add(poi.copy());
                    } catch (Exception ex) {}
                }
            }
        }

        // Any value other than sort_by_name, including -1, sorts by subtype.
        if (sortBy == R.id.sort_by_name) {
            Collections.sort(result.pois, new NameComparator(this));
        } else {
            Collections.sort(result.pois, new SubtypeComparator(this));
        }

        return result;
    }

    @Override
    public final CacheableModel replace(CacheableModel model) {
        return acquire();
    }

    @Override
    public final void release(CacheableModel model) {
        // With no activity attached, the result is dropped and the list is not touched.
        if (getActivity() != null) {

            // acquire has already set the order, and the adapter gets the category name as read
            // from the database, not the adjusted categoryName field.
            PoiListAdapter poiAdapter = new PoiListAdapter(
                    getActivity(),
                    ((PoiResult) model).pois,
                    ModelQueries.getCategoryName(DatabaseProvider.getAppDatabase(), categoryId),
                    SortType.ALPHABETICAL,
                    null
            );

            // The same renderer list is handed to SearchQueryListener, so filtered adapters render
            // rows the same way as the full one.
            List renderers = new ArrayList<>();
            if (sortBy == R.id.sort_by_name) {
                renderers.add(new POISectionHeaderAdapter(getActivity()));
            } else {
                renderers.add(new PoiListItemRenderer(getActivity()));
            }
            setListAdapter(new SectionedAdapter(poiAdapter, renderers));

            StringBuilder sb = new StringBuilder();
            sb.append("POI Activity being set up for ");
            sb.append(ModelQueries.getCategoryName(DatabaseProvider.getAppDatabase(), categoryId));

            // The listeners are replaced on every release, so search always filters the most
            // recent result and adapter.
            searchView.setOnClickListener(new SearchClickListener(this));
            searchView.setOnQueryTextListener(new SearchQueryListener(
                    this, model, poiAdapter, renderers
            ));

        }
    }

}
