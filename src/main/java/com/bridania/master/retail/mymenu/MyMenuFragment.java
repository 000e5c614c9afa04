/*
 * Shows the user's saved items in two modes, to-try and tried, selected through the action-bar
 * spinner. The fragment is its own ObjectStore: it passes itself and TAG to ModelManager.load on
 * resume, when it becomes visible and on a mode change. acquire builds the data through replace,
 * and release installs a new adapter with it. replace reads the saved ids from the user database,
 * keeps only those still present in the app database, builds MyMenuItems and sorts them by name.
 * The review-added callbacks write the saved record and then rebuild the list directly with
 * release(acquire()). currentMode and the empty-state views are shared with
 * SpinnerSelectionListener, which changes the mode and sets the empty-state texts.
 */
package com.bridania.master.retail.mymenu;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridania.master.ActivityLauncher;
import com.bridania.master.ArrayResources;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.adapter.EntryValueSpinnerAdapter;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.base.FragmentHelper;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.MapPinItem;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.POI;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.retail.poi.ReviewAddedListener;
import com.bridania.master.reviews.MapPinSavesSchema;
import com.bridania.master.reviews.PoiSavesSchema;
import com.bridania.master.view.FestImageView;
import com.bridania.master.view.FestTextView;
import com.bridania.master.view.SpinnerStyler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyMenuFragment extends BaseListFragment implements
        ObjectStore, ReviewAddedListener, com.bridania.master.retail.ReviewAddedListener {
    /**
     * Key used for ModelManager loads and for log output.
     */
    public static final String TAG = MyMenuFragment.class.getSimpleName();
    /**
     * Modes are resource ids, and SpinnerSelectionListener compares the selected entry's id
     * against them.
     */
    static final int modeToTry = IdRes.my_menu_to_try;
    static final int modeTried = IdRes.my_menu_tried;
    private EmptyActionListener emptyListener;
    private MyMenuAdapter adapter;
    /**
     * -1 means unset. onViewCreated turns it into modeToTry, and replace builds an empty list for
     * any value that is neither mode.
     */
    int currentMode;
    FestImageView emptyImage;
    FestTextView emptyTitle;
    TextView emptyText;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The host activity supplies the callback that runs when the empty-state image is tapped.
        emptyListener = getHostActivity(EmptyActionListener.class);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Set here because onCreate runs once per instance, so onViewCreated can tell a new
        // fragment from one whose view is recreated and must keep its chosen mode.
        currentMode = -1;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.my_menu_activity, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (currentMode == -1) {
            currentMode = modeToTry;
        }

        // The empty-state views are looked up in the activity's hierarchy, not in the view passed
        // in.
        emptyImage = (FestImageView) getActivity().findViewById(IdRes.my_menu_empty_img);
        emptyTitle = (FestTextView) getActivity().findViewById(IdRes.my_menu_empty_title);
        emptyText = (TextView) getActivity().findViewById(IdRes.my_menu_empty_text);

        // Registers this fragment for clicks on the empty image, which onClick handles.
        FragmentHelper.setClickListeners(this, new View[]{emptyImage});
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so that saves or reviews made on other screens show up when this
        // screen returns.
        ModelManager.getInstance().load(TAG, this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Also reloads when the fragment becomes visible to the user, because a fragment that is
        // already resumed gets no new onResume at that point.
        if (isVisibleToUser) {
            ModelManager.getInstance().load(TAG, this);
        }
    }

    @Override
    public void onClick(View v) {
        // Forwards only taps on the empty image to the host, and every click still reaches the
        // base handler.
        if (v.getId() == emptyImage.getId()) {
            emptyListener.onEmptyAction();
        }

        super.onClick(v);
    }

    @Override
    public final void onListItemClick(final ListView list, final View view, final int position, final long id) {
        // A map-pin row's id is the item's own id, so the detail screen needs the pin's mapPinId
        // instead. A POI row's id is already the POI id.
        if (adapter.getMenuItem(position).type == ModelType.MAP_PIN_ITEM){
            Long poiId;
            try {
                // A missing or null model makes this throw, and the catch logs it and skips
                // navigation.
                MapPinItem mapPinItem = (MapPinItem) ModelManager.getInstance().getModel(ModelType.MAP_PIN_ITEM, id, true);
                poiId = mapPinItem.mapPinId;
            } catch (Exception e) {
                Log.e(TAG, "Null MapPinitems model returned from id " +id, e);
                return;
            }

            // Both branches open the same detail activity with a "poi_id" extra, and only the id
            // they pass differs.
            Intent detailIntent = new Intent(getActivity(), ActivityLauncher.getPoiDetailActivityClass(getActivity()));
            detailIntent.putExtra("poi_id", poiId);
            startActivity(detailIntent);
        }
        else {
            Intent detailIntent = new Intent(getActivity(), ActivityLauncher.getPoiDetailActivityClass(getActivity()));
            detailIntent.putExtra("poi_id", id);
            startActivity(detailIntent);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The spinner menu is inflated each time the options menu is created, so each spinner gets
        // its own adapter and listener.
        inflater.inflate(MenuResources.spinner_menu, menu);

        Spinner spinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(IdRes.menu_spinner));

        // Style spinner
        SpinnerStyler.style(spinner, getResources());

        // Set up array of spinner entries
        String[] mEntries = getResources().getStringArray(ArrayResources.my_menu_spinner_entries);
        // Spinner values are resource ids read from a typed array. A missing entry becomes 0,
        // which matches neither mode.
        TypedArray values = getResources().obtainTypedArray(ArrayResources.my_menu_spinner_values);
        int[] mValues = new int[values.length()];
        for (int x = 0; x < mValues.length; x++) {
            mValues[x] = values.getResourceId(x, 0);
        }
        // The TypedArray is recycled only after all of its ids have been copied into mValues.
        values.recycle();

        // Set spinner adapter
        EntryValueSpinnerAdapter adapter = new EntryValueSpinnerAdapter(mEntries, mValues);
        spinner.setAdapter(adapter);

        // Set up click listener on spinner
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
    }

    @Override
    public final void onReviewAdded(final long poiId) {
        // A reviewed item is a tried one.
        MapPinSavesSchema mapPinSavesSchema = new MapPinSavesSchema(poiId);
        mapPinSavesSchema.reviewed = true;
        // The flag has to be saved before the rebuild below reads the saved ids again.
        mapPinSavesSchema.save();
        // Rebuilds and installs the list on this thread without going through ModelManager, so the
        // new review state shows at once.
        release(acquire());
    }

    @Override
    public final void onPoiReviewAdded(final long poiId) {
        PoiSavesSchema poiSavesSchema = new PoiSavesSchema(poiId);
        // A reviewed POI is kept in the menu, marked tried and marked dirty. savedTime is in
        // seconds.
        poiSavesSchema.isUserMenu = true;
        poiSavesSchema.isTried = true;
        poiSavesSchema.isDirty = true;
        poiSavesSchema.savedTime = System.currentTimeMillis() / 1000L;
        // The flags are written as 1 or 0 integers into the POISaves columns.
        ContentValues contentValues = new ContentValues();
        contentValues.put("IsDirty", poiSavesSchema.isDirty ? 1 : 0);
        contentValues.put("IsUserMenu", poiSavesSchema.isUserMenu ? 1 : 0);
        contentValues.put("IsTried", poiSavesSchema.isTried ? 1 : 0);
        // Updates the row for this id if one is already saved, and otherwise inserts a new row.
        if (PoiSavesSchema.getSavedPoiIds(poiSavesSchema.database).contains(poiSavesSchema.poiId)) {
            poiSavesSchema.database.update("POISaves", contentValues, "MapPinId=" + poiSavesSchema.poiId);
        } else {
            // MapPinId is added only for inserts, because an update finds its row through the
            // where clause instead.
            contentValues.put("MapPinId", poiSavesSchema.poiId);
            poiSavesSchema.database.insert("POISaves", contentValues);
        }
        release(acquire());
    }

    @Override
    public final CacheableModel acquire() {
        // replace builds its result from scratch and does not read the old model, so passing null
        // loses nothing.
        return replace(null);
    }

    @Override
    public final CacheableModel replace(final CacheableModel oldModel) {
        // Saved ids come from the user database, while the ids of items that still exist come from
        // the app database. Only ids found in both are shown.
        Database userDb = DatabaseProvider.getUserDatabase();
        List<Long> toTryMapPinIds = MapPinSavesSchema.getToTryMapPinIds(userDb);
        List<Long> triedMapPinIds = MapPinSavesSchema.getTriedMapPinIds(userDb);
        List<Long> toTryPoiIds = PoiSavesSchema.getToTryPoiIds(userDb);
        List<Long> triedPoiIds = PoiSavesSchema.getTriedPoiIds(userDb);


        Database db = DatabaseProvider.getAppDatabase();
        List<Long> mapPinItemIds = ModelQueries.getMapPinItemIds(db);
        List<Long> poiIds = ModelQueries.getPoiIds(db);

        // Remove tried poi's from toTry list
        for (Long id : triedMapPinIds) {
            if (toTryMapPinIds.contains(id)) {
                // remove(Object) with a Long removes by value, not by index. If an id is listed
                // twice in to-try, only its first copy is removed.
                toTryMapPinIds.remove(id);
            }
        }
        for (Long id : triedPoiIds) {
            if (toTryPoiIds.contains(id)) {
                toTryPoiIds.remove(id);
            }
        }

        // Build list of items in the current mode
        List<MyMenuItem> modeList = new ArrayList<>();
        POI poi;
        MapPinItem mapPinItem;
        ItemNameComparator itemNameComparator = new ItemNameComparator(this);
        // For example, pin 7 saved as both to-try and tried was removed from the to-try list
        // above, so it appears only in tried mode.
        if (currentMode == modeToTry) {
            for (Long mapPinItemId : toTryMapPinIds) {
                // Skips saved ids whose model is no longer in the app database.
                if (mapPinItemIds.contains(mapPinItemId)) {
                    try {
                        mapPinItem = (MapPinItem) ModelManager.getInstance().getModel(ModelType.MAP_PIN_ITEM, mapPinItemId, true);
                        // The pin's POI supplies the vendor name shown under the item.
                        poi = (POI) ModelManager.getInstance().getModel(ModelType.POI, mapPinItem.mapPinId, true);
                        MyMenuItem item = new MyMenuItem(this, mapPinItem, poi);
                        modeList.add(item);
                    } catch (Exception e) {
                        // Items whose models can't be loaded are left out
                    }
                }
            }
            for (Long poiId : toTryPoiIds) {
                if (poiIds.contains(poiId)) {
                    try {
                        poi = (POI) ModelManager.getInstance().getModel(ModelType.POI, poiId, true);
                        MyMenuItem item = new MyMenuItem(this, poi);
                        modeList.add(item);
                    } catch (Exception e) {
                        // Items whose models can't be loaded are left out
                    }
                }
            }
        } else  if (currentMode == modeTried) {
            // Tried mode reads the tried lists, which the loops above left unfiltered.
            for (Long mapPinItemId : triedMapPinIds) {
                if (mapPinItemIds.contains(mapPinItemId)) {
                    try {
                        mapPinItem = (MapPinItem) ModelManager.getInstance().getModel(ModelType.MAP_PIN_ITEM, mapPinItemId, true);
                        poi = (POI) ModelManager.getInstance().getModel(ModelType.POI, mapPinItem.mapPinId, true);
                        MyMenuItem item = new MyMenuItem(this, mapPinItem, poi);
                        modeList.add(item);
                    } catch (Exception e) {
                        // Items whose models can't be loaded are left out
                    }
                }
            }
            for (Long poiId : triedPoiIds) {
                if (poiIds.contains(poiId)) {
                    try {
                        poi = (POI) ModelManager.getInstance().getModel(ModelType.POI, poiId, true);
                        MyMenuItem item = new MyMenuItem(this, poi);
                        modeList.add(item);
                    } catch (Exception e) {
                        // Items whose models can't be loaded are left out
                    }
                }
            }
        }

        // Map-pin and POI items are merged into one case-insensitive alphabetical order, e.g.
        // "apple", "Banana", "cherry".
        Collections.sort(modeList, itemNameComparator);

        MyMenuData data = new MyMenuData();
        data.items = modeList;

        return data;
    }

    @Override
    public final void release(final CacheableModel model) {
        MyMenuData data = (MyMenuData) model;
        // Each result gets a new adapter and a new ReviewActionListener, which replace the
        // previous list state. Review clicks are routed back through this fragment.
        adapter = new MyMenuAdapter(data, new ReviewActionListener(this));
        setListAdapter(adapter);
    }
}
