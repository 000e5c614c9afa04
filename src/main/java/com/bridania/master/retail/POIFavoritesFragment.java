/*
 * Lists the user's favorite POIs, ordered either by name or grouped by sub type. The fragment acts
 * as an ObjectStore. acquire reads favorite ids and sub types from the app database and builds a
 * sorted POIListHolder, replace just rebuilds through acquire, and release wraps a holder in a
 * PoiListAdapter inside a SectionedAdapter. Loads are requested through ModelManager.load under
 * TAG on first view creation, on each resume and from onDataChanged. The sortType field is shared
 * by both halves: it picks the ordering in acquire and the row renderer in release, while the
 * options-menu spinner shows the value saved under "sort_type".
 */
package com.bridania.master.retail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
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
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.MenuResources;
import com.bridania.master.StringRes;
import com.bridania.master.adapter.EntryValueSpinnerAdapter;
import com.bridania.master.adapter.SectionedAdapter;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseListFragment;
import com.bridania.master.base.FragmentHelper;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.ModelQueries;
import com.bridania.master.model.POI;
import com.bridania.master.model.SubType;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelManager;
import com.bridania.master.modelcore.callback.CacheableModel;
import com.bridania.master.modelcore.callback.ObjectStore;
import com.bridania.master.retail.poi.PoiAdapterListener;
import com.bridania.master.retail.poi.PoiListAdapter;
import com.bridania.master.retail.poi.PoiListItemRenderer;
import com.bridania.master.retail.poi.SortType;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.ArgumentUtils;
import com.bridania.master.view.FestImageView;
import com.bridania.master.view.FestTextView;
import com.bridania.master.view.SpinnerStyler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class POIFavoritesFragment extends BaseListFragment implements ObjectStore, PoiAdapterListener {

    /**
     * Key under which this fragment asks ModelManager to load its data; all three load calls here
     * use it.
     */
    public static final String TAG = POIFavoritesFragment.class.getSimpleName();

    private FestImageView emptyImage;
    private FestTextView emptyTitle;
    private TextView emptyText;

    static final int SORT_BY_NAME = IdRes.sort_by_name;
    static final int SORT_BY_TYPE = IdRes.sort_by_type;

    /**
     * Category from the PIN_CATEGORY_ID argument, or -784 when the argument is absent; onCreate
     * treats that default as no category, and release uses the value to look up the category name.
     */
    private int categoryId;
    /**
     * Ids from the GROUPED_PINS argument, null when it is absent; hasGroupedPins records which
     * case applies.
     */
    private long[] groupedPins;
    private Spinner sortSpinner;
    /**
     * Stays -1 from onCreate until the first onViewCreated sets SORT_BY_NAME; acquire and release
     * treat any value other than SORT_BY_NAME as sub type order.
     */
    int sortType;
    boolean firstLoad = true;
    /**
     * Private preferences named "POI Favorites"; onPrepareOptionsMenu reads the saved "sort_type"
     * from them.
     */
    SharedPreferences prefs;
    private boolean hasGroupedPins;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryId = ArgumentUtils.getInteger("PIN_CATEGORY_ID", -784, getArguments()).intValue();

        final Database d = DatabaseProvider.getAppDatabase();

        List<Long> subCategories = new ArrayList<Long>();
        List<Long> pinIds = new ArrayList<Long>();

        // Child categories are looked up only when a category was passed; otherwise the list stays
        // empty and the loop below adds nothing.
        if (categoryId != -784) subCategories = ModelQueries.getChildIds(d, categoryId);

        // Collects the sub type ids of each child category in turn.
        for (long cat : subCategories) pinIds.addAll(ModelQueries.getSubTypeIds(d, cat));

        setHasOptionsMenu(true);

        // -1 marks the sort order as unset, so onViewCreated initialises it once per instance and
        // a view rebuilt later keeps the chosen order.
        sortType = -1;

        prefs = getActivity().getSharedPreferences("POI Favorites", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.poi_favorites_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty-state views are looked up through the activity rather than the passed view, so
        // they are found anywhere in the activity's hierarchy.
        emptyImage = (FestImageView) getActivity().findViewById(IdRes.my_favorites_empty_img);
        emptyTitle = (FestTextView) getActivity().findViewById(IdRes.my_favorites_empty_title);
        emptyText = (TextView) getActivity().findViewById(IdRes.my_favorites_empty_text);

        FragmentHelper.setClickListeners(this,
                new View[]{emptyImage}
        );

        groupedPins = ArgumentUtils.getLongArray("GROUPED_PINS", null, new Bundle[]{getArguments()});

        hasGroupedPins = groupedPins != null;

        // Only the first view creation of this instance sets name order and starts a load; later
        // view rebuilds rely on onResume to reload.
        if (sortType == -1) {
            sortType = SORT_BY_NAME;
            ModelManager.getInstance().load(TAG, this);
        }

        // With the favoriting-types feature off, the options menu that holds the sort spinner is
        // not shown.
        if (!PreferencesRegistry.getCorePrefs().getBooleanRes(FeatureToggleIds.POI_FAVORITING_TYPES_ENABLED)) {
            setHasOptionsMenu(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreenByClass(getActivity(), this.getClass());
        // Requests a fresh load on every resume, not only on first creation, so the list reflects
        // the favorites as they are when the screen returns.
        ModelManager.getInstance().load(TAG, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(MenuResources.spinner_menu, menu);

        // The spinner is the action view of the menu_spinner item, so it exists only after this
        // menu is inflated; onPrepareOptionsMenu depends on it.
        sortSpinner = (Spinner) MenuItemCompat.getActionView(menu.findItem(IdRes.menu_spinner));

        SpinnerStyler.style(sortSpinner, getResources());

        String[] sortOptions = getResources().getStringArray(ArrayResources.sort_entries);

        // Labels come from sort_entries and values from sort_values, paired by index. Each value
        // is read as a resource id, with 0 for an entry that is not one, and the TypedArray must
        // be recycled once read.
        TypedArray listOptionValues = getResources().obtainTypedArray(ArrayResources.sort_values);
        int[] arrayValues = new int[listOptionValues.length()];
        for (int i = 0; i < arrayValues.length; i++) {
            arrayValues[i] = listOptionValues.getResourceId(i, 0);
        }
        listOptionValues.recycle();

        sortSpinner.setAdapter(new EntryValueSpinnerAdapter(sortOptions, arrayValues));
        sortSpinner.setOnItemSelectedListener(new SortOptionSelectedListener(this));
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        getActivity().getResources().getIntArray(ArrayResources.poi_sort_type_categories);

        // This local shadows the field, so only the spinner position changes here. Position 1 is
        // chosen for SORT_BY_TYPE and 0 for anything else, including the SORT_BY_NAME default when
        // nothing was saved.
        int sortType = prefs.getInt("sort_type", SORT_BY_NAME);

        sortSpinner.setSelection(sortType == SORT_BY_TYPE ? 1 : 0);
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        // Rows with id -1 do nothing.
        if (id != -1) {
            // The analytics lookup is guarded, so a pin that is missing or fails to load only
            // prints a stack trace; the detail screen is still opened with the id.
            try {
                POI pin = (POI) ModelManager.getInstance().getModel(Model.ModelType.POI, id, true);
                AnalyticsTracker.trackEventWithLabel(v.getContext(), v.getContext().getResources().getString(StringRes.analytics_category_poi), v.getContext().getResources().getString(StringRes.analytics_action_poi_view), pin.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent poiDetailIntent = new Intent(getActivity(), ActivityLauncher.getPoiDetailActivityClass(v.getContext()));
            poiDetailIntent.putExtra("poi_id", id);
            startActivity(poiDetailIntent);
        }
    }

    @Override
    public final CacheableModel acquire() {
        final POIListHolder holder = new POIListHolder();

        final Database d = DatabaseProvider.getAppDatabase();
        final ModelManager modelManager = ModelManager.getInstance();

        final List<Long> ids = POI.getFavoritePoiIds(d);

        final List<SubType> allSubTypes = ModelQueries.getAllSubTypes(d);

        // Sub types are indexed by id once, so each pin's type ids can be resolved without further
        // queries.
        final Map<Long, SubType> subTypeMap = new HashMap<Long, SubType>(allSubTypes.size());

        for (SubType subtype : allSubTypes) subTypeMap.put(subtype.getId(), subtype);

        for (long pinId : ids) {

            // Name order adds each favorite once; a pin whose model fails to load is skipped.
            if (sortType == SORT_BY_NAME) {
                try {
                    holder.items.add((POI) modelManager.getModel(Model.ModelType.POI, pinId, false));
                } catch (Exception e) {
                    continue;
                }
            } else {

                // The LinkedHashSet drops repeated sub type ids and keeps their first-seen order;
                // for ids [5, 5, 8] the list becomes [5, 8].
                final List<Long> typeIds = new ArrayList<Long>(
                                                new LinkedHashSet<Long>(ModelQueries.getSubTypeIds(d, pinId))
                                           );

                final POI poiModelTemplate;
                try {
                    // Loaded once per pin and used as the template for each copy; a failed load
                    // skips the pin entirely.
                    poiModelTemplate = (POI) modelManager.getModel(Model.ModelType.POI, pinId, false);
                } catch (Exception e) {
                    continue;
                }

                // A pin without sub type rows is still listed once, as it is in name order.
                if (typeIds.isEmpty()) {
                    holder.items.add(poiModelTemplate);
                }

                // one entry per sub type, so the pin shows up in each of its type sections
                for (long typeId : typeIds) {
                    // Each copy carries its own primaryCategory, so for types [5, 8] the pin
                    // appears twice, once with sub type 5 and once with 8. An id missing from
                    // subTypeMap leaves primaryCategory null.
                    final POI modelWithSubType = poiModelTemplate.copyFull();
                    modelWithSubType.primaryCategory = subTypeMap.get(typeId);
                    holder.items.add(modelWithSubType);
                }
            }
        }

        // Sorting happens after all entries are collected, with the comparator matching the sort
        // mode.
        if (sortType == SORT_BY_NAME) {
            Collections.sort(holder.items, new POINameComparator(this));
        } else  {
            Collections.sort(holder.items, new POISubtypeComparator(this));
        }

        return holder;
    }

    @Override
    public final CacheableModel replace(CacheableModel obj) {
        // The previous object is ignored, and a full rebuild from the database is returned.
        return acquire();
    }

    @Override
    public final void release(final CacheableModel model) {
        // Skipped when the fragment has no activity, since the adapters and renderers need it as
        // their context.
        if (getActivity() != null) {
            final Database db = DatabaseProvider.getAppDatabase();

            // The adapter always gets SortType.ALPHABETICAL; the sort mode only decides the
            // renderer below.
            final PoiListAdapter poiListAdapter = new PoiListAdapter(getActivity(), ((POIListHolder) model).items,
                    ModelQueries.getCategoryName(db, categoryId), SortType.ALPHABETICAL, this);

            final List renderers = new ArrayList();

            // Name order uses a section header renderer; sub type order uses PoiListItemRenderer.
            if (sortType == SORT_BY_NAME) {
                renderers.add(new POISectionHeaderAdapter(getActivity()));
            } else {
                renderers.add(new PoiListItemRenderer(getActivity()));
            }

            setListAdapter(new SectionedAdapter(poiListAdapter, renderers));

            new StringBuilder("POI Activity being set up for ").append(ModelQueries.getCategoryName(db, categoryId));
        }
    }

    @Override
    public final void onDataChanged() {
        // Any data change triggers a full reload under the same key.
        ModelManager.getInstance().load(TAG, this);
    }

}
