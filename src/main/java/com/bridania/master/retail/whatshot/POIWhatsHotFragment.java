/*
 * Shows a What's Hot list with three tab buttons. Each tab recolors the buttons, sets the static
 * sortMode and asks ModelManager to load "VendorWhatsHot" again with this fragment as the store.
 * replace rebuilds all three sorted lists on every load, and release picks the one for the current
 * sortMode, so each tab switch repeats the database work. sortMode is static and is also read by
 * WhatsHotAdapter for row types and ids, so every instance shares the tab state. Scroll position
 * is saved in onPause and restored after each release.
 */
package com.bridania.master.retail.whatshot;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bridania.master.ColorRes;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.EmptyBaseAdapter;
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
import com.bridania.master.reviews.MapPinSavesSchema;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists reviewable POIs and pin items in one of three orders chosen by sortMode: 1 is most added,
 * 2 is pin rating and 3 is POIs. As the ObjectStore for the "VendorWhatsHot" observer, replace
 * builds the lists and release shows them.
 */
public class POIWhatsHotFragment extends BaseListFragment implements ObjectStore {

    /**
     * Log tag, also read by WhatsHotAdapter.
     */
    static final String TAG = POIWhatsHotFragment.class.getSimpleName();

    /**
     * Key for the saved scroll position. It is set from the runtime class name in onViewCreated,
     * so a subclass saves under its own key.
     */
    private String pageKey;

    private WhatsHotAdapter adapter;

    /**
     * Static, so it outlives instances and WhatsHotAdapter can read it. It starts at -1 so the
     * first selectMostAdded is not skipped by its early return.
     */
    static int sortMode = -1;
    /**
     * Set by WhatsHotAdapter each time it binds a row.
     */
    static String reviewLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.vendors_whats_hot_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pageKey = getClass().getSimpleName();

        // Starts on the most-added tab before the click listeners are set.
        selectMostAdded();

        // register click listeners
        setClickListeners(new int[]{IdRes.activity_vendors_most_delicious});
        setClickListeners(new int[]{IdRes.activity_vendors_best_vendor});
        setClickListeners(new int[]{IdRes.activity_vendors_most_added});
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.activity_vendors_most_delicious) {
            // Already on this tab: return without recoloring or reloading.
            if (sortMode == 2) {
                return;
            }

            Button delicious = ((Button) getView().findViewById(IdRes.activity_vendors_most_delicious));
            // The chosen tab takes the user's theme color and the other two turn black, the same
            // pattern selectMostAdded and onResume follow.
            delicious.setTextColor(PreferencesRegistry.getUserPrefs().getThemeColor());

            Button best = ((Button) getView().findViewById(IdRes.activity_vendors_best_vendor));
            best.setTextColor(getResources().getColor(ColorRes.black));

            Button added = ((Button) getView().findViewById(IdRes.activity_vendors_most_added));
            added.setTextColor(getResources().getColor(ColorRes.black));

            // Set before loading because release reads sortMode to choose bestVendor.
            sortMode = 2;
            registerDataListener();

        } else if (id == IdRes.activity_vendors_best_vendor) {
            if (sortMode == 3) {
                return;
            }

            Button delicious = ((Button) getView().findViewById(IdRes.activity_vendors_most_delicious));
            delicious.setTextColor(getResources().getColor(ColorRes.black));

            Button best = ((Button) getView().findViewById(IdRes.activity_vendors_best_vendor));
            best.setTextColor(PreferencesRegistry.getUserPrefs().getThemeColor());

            Button added = ((Button) getView().findViewById(IdRes.activity_vendors_most_added));
            added.setTextColor(getResources().getColor(ColorRes.black));

            sortMode = 3;
            registerDataListener();
        } else if (id == IdRes.activity_vendors_most_added) {
            selectMostAdded();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On each resume the most_delicious button gets the menu title and best_vendor gets the
        // vendor title.
        String menuTitle = getString(StringRes.poi_whats_hot_menu_title);
        String vendorTitle = getString(StringRes.poi_whats_hot_vendor_title);
        Button pinsLabel = (Button) getView().findViewById(IdRes.activity_vendors_most_delicious);
        pinsLabel.setText(menuTitle);
        Button poisLabel = (Button) getView().findViewById(IdRes.activity_vendors_best_vendor);
        poisLabel.setText(vendorTitle);

        // reset resumes the image loading that onPause paused, and the list redraws with its
        // current items.
        if (adapter != null) {
            adapter.reset();
            adapter.notifyDataSetChanged();
        }

        // Every resume returns to the most-added tab and reloads without passing through
        // selectMostAdded's early return, so a tab chosen before pausing is not kept.
        sortMode = 1;
        Button added = ((Button) getView().findViewById(IdRes.activity_vendors_most_added));
        added.setTextColor(PreferencesRegistry.getUserPrefs().getThemeColor());
        pinsLabel.setTextColor(getResources().getColor(ColorRes.black));
        poisLabel.setTextColor(getResources().getColor(ColorRes.black));
        registerDataListener();
    }


    @Override
    public void onPause() {
        if (adapter != null) {
            adapter.refresh();
        }

        super.onPause();

        // Preserve menu scroll position
        int position = getListView().getFirstVisiblePosition();
        PreferencesRegistry.getUserPrefs().saveScrollPosition(position, pageKey);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DateFormatter.unbindDrawables(getView().findViewById(IdRes.RootView));
        System.gc();
    }

    @Override
    public final void setListAdapter(ListAdapter adapter) {
        // Any adapter passed in must be an EmptyBaseAdapter or the cast throws.
        EmptyBaseAdapter thisAdapter = (EmptyBaseAdapter) adapter;
        // Only the pin-rating tab (mode 2) wraps the list in a SectionedAdapter with a single
        // ItemRatingSeparatorRenderer; the other tabs use the adapter as it is.
        if (sortMode == 2) {
            List separators = new ArrayList<>();

            // Same separator for every item
            separators.add(new ItemRatingSeparatorRenderer(getActivity()));

            adapter = new SectionedAdapter(thisAdapter, separators);
            super.setListAdapter(adapter);
            return;
        }
        super.setListAdapter(thisAdapter);
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        // Outside mode 3 the row id is a MapPinItem id, so it is swapped for that pin's mapPinId
        // before the POI page opens; mode 3 ids are already POI ids.
        if (sortMode != 3) {
            // look up the POI of this pin item and display its page
            ModelManager mm = ModelManager.getInstance();
            try {
                final MapPinItem item = (MapPinItem) mm.getModel(ModelType.MAP_PIN_ITEM, id, true);
                id = item.mapPinId;
            } catch (Exception e) {
                // A lookup that throws, including a null pin failing on item.mapPinId, is logged
                // and opens nothing.
                Log.e(TAG, "Null MapPinItems returned from id " + id, e);
                return;
            }
        }

        Intent intent = new Intent(getActivity(), POIDetailActivity.class);
        intent.putExtra("poi_id", id);
        startActivity(intent);
    }

    private void selectMostAdded() {
        // Already on the most-added tab, so there is nothing to recolor or reload.
        if (sortMode == 1) {
            return;
        }

        Button added = ((Button) getView().findViewById(IdRes.activity_vendors_most_added));
        added.setTextColor(PreferencesRegistry.getUserPrefs().getThemeColor());

        Button best = ((Button) getView().findViewById(IdRes.activity_vendors_best_vendor));
        best.setTextColor(getResources().getColor(ColorRes.black));

        Button delicious = ((Button) getView().findViewById(IdRes.activity_vendors_most_delicious));
        delicious.setTextColor(getResources().getColor(ColorRes.black));

        sortMode = 1;
        registerDataListener();
    }

    private void registerDataListener() {
        // Every tab change calls this, so each switch rebuilds all three lists through replace.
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

        WhatsHotResult result = new WhatsHotResult();

        // create a whats hot item for every available POI
        List<WhatsHotItem> allPois = new ArrayList<>();
        // Each reviewable POI becomes an item with no pin, and a POI whose load throws is skipped.
        List<Long> POIIds = POI.getPoiTypeIdsReviewable(db);
        for (long id : POIIds) {
            POI poi;
            try {
                poi = (POI) mm.getModel(ModelType.POI, id, true);
            } catch (Exception e) {
                continue;
            }
            // A null pinItem keeps these items out of the pin comparators, which read pinItem.
            WhatsHotItem item = new WhatsHotItem(null, poi);
            result.allPois.add(item);
        }

        List<Long> pinIds = ModelQueries.getMapPinItemIds(db);
        // Each pin is loaded and then its POI through mapPinId. Any exception along the way, such
        // as one from a null pin, drops just that pin.
        for (long id : pinIds) {
            try {
                MapPinItem mapPinItem = (MapPinItem) mm.getModel(ModelType.MAP_PIN_ITEM, id, true);
                POI poi = (POI) mm.getModel(ModelType.POI, mapPinItem.mapPinId, true);

                WhatsHotItem item = new WhatsHotItem(mapPinItem, poi);
                // The stored count does not yet include a local add, as on the POI's menu.
                MapPinSavesSchema saves = new MapPinSavesSchema(id);
                // Adds one for the user's own add: tries 12 with saved true gives 13, reviewed and
                // dirty but not saved also gives 13, and reviewed but not dirty gives 12.
                item.adds = mapPinItem.tries + (saves.saved || (saves.reviewed && saves.isDirty) ? 1 : 0);

                // display only if there is a valid POI
                if (poi != null) {
                    // A pin whose POI comes back null is left out of both lists.
                    result.mostAdded.add(item);
                    result.bestVendor.add(item);
                }
            } catch (NullPointerException e) {
                // skip pins that could not be loaded
            } catch (Exception e) {
            }
        }

        Collections.sort(result.mostAdded, new MostAddedComparator(this));
        // Collections.sort is stable, so the second sort of each pair sets the order and the first
        // only breaks ties. Rating 4 with 10 reviews, rating 4 with 25 reviews and rating 5 with 2
        // reviews end as 5, then 4/25, then 4/10.
        Collections.sort(result.bestVendor, new ReviewCountComparator(this));
        Collections.sort(result.bestVendor, new RatingComparator(this));
        Collections.sort(result.allPois, new PoiReviewCountComparator(this));
        Collections.sort(result.allPois, new PoiRatingComparator(this));

        return result;
    }

    @Override
    public final void release(CacheableModel data) {
        // Nothing is shown once the fragment is detached, since the adapter needs an activity.
        if (getActivity() == null) return;

        WhatsHotResult result = (WhatsHotResult) data;

        // One adapter is kept across loads, and only its items list is replaced.
        if (adapter == null) {
            adapter = new WhatsHotAdapter(getActivity());
        }

        // Mode 2 shows bestVendor, 1 shows mostAdded, and any other value, including 3, shows
        // allPois.
        if (sortMode == 2) {
            adapter.items = result.bestVendor;
        } else if (sortMode == 1) {
            adapter.items = result.mostAdded;
        } else {
            adapter.items = result.allPois;
        }

        // Resumes image loading; setListAdapter adds the separators in mode 2.
        adapter.reset();
        setListAdapter(adapter);

        // handle scroll position
        int position = PreferencesRegistry.getUserPrefs().getScrollPosition(pageKey);
        getListView().setSelectionFromTop(position, 0);
    }
}
