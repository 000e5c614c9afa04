/*
 * Shows either reviewable POIs or pins in a list, switched by a spinner in the options menu whose
 * FragmentSpinnerListener sets viewMode and reloads. Each load runs replace to build both sorted
 * lists, and the OPEN_EXCLUDED argument swaps the POI list for POIs of the configured excluded
 * categories. release then wraps the list for the current viewMode in a new WhatsHotAdapter2.
 * viewMode is an instance field, so unlike POIWhatsHotFragment's static sortMode it is not shared
 * between instances.
 */
package com.bridania.master.retail.whatshot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.bridania.master.ArrayResources;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
import com.bridania.master.adapter.EntryValueSpinnerAdapter;
import com.bridania.master.adapter.SectionedAdapter;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.MapPinItem;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.retail.poi.POIDetailActivity;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.view.SpinnerStyler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class POIWhatsHotFragmentNoMenu extends BaseListFragment implements ObjectStore {

    private static final String TAG = POIWhatsHotFragmentNoMenu.class.getSimpleName();

    /**
     * Replaced by a new adapter on every release, after the old one is paused.
     */
    private WhatsHotAdapter2 listAdapter = null;

    static String reviewLabel;

    /**
     * -1 before the first load, 1 for pin entries with rating separators and 2 for POI entries.
     * Package access lets FragmentSpinnerListener set it.
     */
    int viewMode = -1;

    /**
     * Read from the arguments in onViewCreated before the first load request, then read by replace
     * to pick which POIs to list.
     */
    private boolean includeExcluded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to run and add the spinner.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated view starts with no mode again until showAllPois sets 2.
        viewMode = -1;
        return inflater.inflate(LayoutRes.vendors_whats_hot_activity_no_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // False when the argument is missing.
        includeExcluded = ArgumentUtils.getBoolean("OPEN_EXCLUDED", false, getArguments());

        // The list opens in POI mode.
        showAllPois();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        // Pauses the current adapter's image loading.
        if (listAdapter != null) {
            listAdapter.refresh();
        }

        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuResources.spinner_menu, menu);

        MenuItem item = menu.findItem(IdRes.menu_spinner);

        // The spinner is the action view of the menu_spinner item.
        Spinner spinner = (Spinner) MenuItemCompat.getActionView(item);

        SpinnerStyler.applyStyle(spinner, getResources());

        // The vendor title is paired with value 2 and the menu title with 1;
        // FragmentSpinnerListener enters pin mode only for id 1.
        String[] spinnerTexts = {
                getString(StringRes.poi_whats_hot_vendor_title),
                getString(StringRes.poi_whats_hot_menu_title)
        };

        int itemIds[] = {
                2,
                1
        };


        spinner.setAdapter(new EntryValueSpinnerAdapter(spinnerTexts, itemIds));
        spinner.setOnItemSelectedListener(new FragmentSpinnerListener(this));
    }

    @Override
    public final void setListAdapter(ListAdapter adapter) {
        EmptyBaseAdapter thisAdapter = (EmptyBaseAdapter) adapter;
        // Only pin mode wraps the list, with one EntryRatingSeparatorRenderer for all sections.
        // The cast requires an EmptyBaseAdapter.
        if (viewMode == 1) {
            List separators = new ArrayList<>();

            // Same separator for every item
            separators.add(new EntryRatingSeparatorRenderer(getActivity()));
            adapter = new SectionedAdapter(thisAdapter, separators);
            super.setListAdapter(adapter);
            return;
        }
        super.setListAdapter(thisAdapter);
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        // Outside POI mode the row id is a MapPinItem id and is replaced by its mapPinId; a lookup
        // that throws opens nothing.
        if (viewMode != 2) {
            // look up the POI of this pin item and display its page
            ModelManager mm = ModelManager.getInstance();
            final MapPinItem item;
            try {
                item = (MapPinItem) mm.getModel(ModelType.MAP_PIN_ITEM, id, true);
            } catch (Exception e) {
                return;
            }
            id = item.mapPinId;
        }

        Intent intent = new Intent(getActivity(), POIDetailActivity.class);
        intent.putExtra("poi_id", id);
        startActivity(intent);
    }

    /**
     * Called on creation and by the spinner listener for any id other than 1.
     */
    public final void showAllPois() {
        if (viewMode != 2) {
            viewMode = 2;
        }
        reloadData();
    }

    /**
     * Reloads with the current viewMode; the listener sets viewMode 1 before calling it.
     */
    final void reloadData() {
        ModelManager.getInstance().load("VendorWhatsHot", this);
    }

    @Override
    public final CacheableModel acquire() {
        return replace(null);
    }

    @Override
    public final CacheableModel replace(CacheableModel data) {
        Database db = DatabaseProvider.getAppDatabase();
        ModelManager mm = ModelManager.getInstance();

        WhatsHotResults result = new WhatsHotResults();

        List<WhatsHotEntry> allPois = new ArrayList<>();

        // Without the flag, every reviewable POI that loads becomes an entry. With it, only POIs
        // returned for the poi_excluded_categories array are used, and a null id list leaves
        // entries empty.
        if (!includeExcluded) {
            // create a whats hot item for every available POI
            List<Long> POIIds = POI.getPoiTypeIdsReviewable(db);
            for (long id : POIIds) {
                POI poi;
                try {
                    poi = (POI) mm.getModel(ModelType.POI, id, true);
                } catch (Exception e) {
                    continue;
                }
                WhatsHotEntry item = new WhatsHotEntry(null, poi);
                result.entries.add(item);
            }
        } else {
            // show the POIs of the configured category list
            String[] poiCategoryList = getResources().getStringArray(ArrayResources.poi_excluded_categories);
            List<Long> excludedPoiIds = ModelQueries.getExcludedPoiIds(db, poiCategoryList);

            if (excludedPoiIds != null) {
                for (long id : excludedPoiIds) {
                    POI poi;
                    try {
                        poi = (POI) mm.getModel(ModelType.POI, id, true);
                    } catch (Exception e) {
                        continue;
                    }
                    WhatsHotEntry item = new WhatsHotEntry(null, poi);
                    result.entries.add(item);
                }
            }
        }

        // Pins are collected whatever the flag. A pin or POI that fails to load is dropped, and so
        // is a pin whose POI is null.
        List<Long> pinIds = ModelQueries.getMapPinItemIds(db);
        for (long id : pinIds) {
            try {
                MapPinItem mapPinItem = (MapPinItem) mm.getModel(ModelType.MAP_PIN_ITEM, id, true);
                POI poi = (POI) mm.getModel(ModelType.POI, mapPinItem.mapPinId, true);

                WhatsHotEntry item = new WhatsHotEntry(mapPinItem, poi);

                // display only if there is a valid POI
                if (poi != null) {
                    result.poiEntries.add(item);
                }
            } catch (NullPointerException e) {
                // skip pins that could not be loaded
            } catch (Exception e) {
            }
        }

        // Each second sort sets the order because Collections.sort is stable. poiEntries end by
        // item.averageRating with ties kept in numberOfReviews order, and entries by
        // RatingComparator2 with ReviewCountComparator2's order kept where it sees equals.
        Collections.sort(result.poiEntries, new PinReviewCountComparator(this));
        Collections.sort(result.poiEntries, new PinRatingComparator(this));
        Collections.sort(result.entries, new ReviewCountComparator2(this));
        Collections.sort(result.entries, new RatingComparator2(this));

        return result;
    }

    @Override
    public final void release(CacheableModel data) {
        // Skipped once the fragment has no activity.
        if (getActivity() == null) return;

        WhatsHotResults result = (WhatsHotResults) data;

        // The outgoing adapter's image loading is paused before it is replaced.
        if (listAdapter != null) {
            listAdapter.refresh();
        }

        // Mode 1 shows poiEntries; 2, or -1 before any mode is set, shows entries.
        if (viewMode == 1) {
            listAdapter = new WhatsHotAdapter2(getActivity(), viewMode, result.poiEntries);
        } else {
            listAdapter = new WhatsHotAdapter2(getActivity(), viewMode, result.entries);
        }

        // Resumes image loading on the new adapter; setListAdapter adds separators in mode 1.
        listAdapter.reset();
        setListAdapter(listAdapter);
    }
}
