/*
 * Shows a venue's items whose type is "MERCH" in a list, with a horizontal category strip above it
 * when those items span more than one category. onCreateView reads the items, counter, venue, seat
 * and cart from the fragment arguments, takes cart and venue callbacks from the host activity when
 * it implements them, and then calls populate. populate derives merchItems and the category list
 * from items, and updateCart runs it again with new data. The static helpers and the listener
 * classes work on the fragment's package-private fields: the selected category, merchItems and the
 * venue.
 */
package com.valtetro.android.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valtetro.android.AppUtils;
import com.valtetro.android.R;
import com.valtetro.android.SessionManager;
import com.valtetro.android.VenueDetailListener;
import com.valtetro.android.adapter.MenuItemAdapter;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.CategoryGroupLevel;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.Venue;

import java.util.ArrayList;

public class MerchFragment extends Fragment {

    //UI
    MenuItemAdapter adapter;

    private ListView listView;
    private RecyclerView categoryList;
    CategoryAdapter categoryAdapter;

    SwipeRefreshLayout swipeRefresh;

    /**
     * Currently selected category; null means no filter, and filterByCategory then returns every
     * merch item.
     */
    CategoryGroupLevel category;

    Context context;
    ArrayList<Item> items;
    /**
     * Subset of items whose type is exactly "MERCH", rebuilt on each populate; stays null until
     * populate gets a non-empty items list.
     */
    ArrayList<Item> merchItems;
    Venue venue;
    Counter counter;

    /**
     * Name of the synthetic bucket for merch items without categories; collectCategories appends
     * it and filterByCategory matches it case-insensitively.
     */
    public static String otherCategory = "Other";

    public CartInfo cartInfo;
    public SeatInfo seatInfo;

    private CartListener merchCallbacks;

    /**
     * Null when the host activity does not implement VenueDetailListener, in which case
     * refreshVenue does nothing.
     */
    VenueDetailListener venueCallbacks;

    private View rootView;

    /**
     * Asks the hosting activity to reload the venue details.
     */
    static void refreshVenue(MerchFragment fragment) {
        // The request carries a MerchDataCallback bound to this fragment, so the reloaded venue
        // data is routed back through it.
        if (fragment.venueCallbacks != null) {
            fragment.venueCallbacks.onVenueSelected(new MerchDataCallback(fragment));
        }
    }

    /**
     * Counts the items per type and stores the totals on the venue.
     */
    static void updateItemCounts(MerchFragment fragment, ArrayList<Item> list) {
        int bundles = 0;
        int merch = 0;
        int drinks = 0;
        int foods = 0;
        int mixers = 0;
        // Also sets each item's additionalItemCount as a side effect, 0 when additionalItems is
        // null. Types are compared case-sensitively, and an item of any other type is counted
        // nowhere. Example: two "FOOD" items plus one "DRINK" with alcohol 1 give foodCount 2 and
        // drinkCount 0.
        for (int i = 0; i < list.size(); i++) {
            Item item = list.get(i);
            if (item.additionalItems != null) {
                item.additionalItemCount = item.additionalItems.size();
            } else {
                item.additionalItemCount = 0;
            }
            int subType = item.alcohol;
            if ("MIXER".equals(item.type)) {
                mixers++;
            }
            if ("FOOD".equals(item.type)) {
                foods++;
            }
            if ("DRINK".equals(item.type) && item.alcohol != 1) {
                drinks++;
            }
            if ("MERCH".equals(item.type)) {
                merch++;
            }
            if ("BUNDLE".equals(item.type)) {
                bundles++;
            }
        }
        // Requires fragment.venue to be non-null; all five totals are overwritten, not added to.
        fragment.venue.mixerCount = mixers;
        fragment.venue.foodCount = foods;
        fragment.venue.drinkCount = drinks;
        fragment.venue.merchCount = merch;
        fragment.venue.bundleCount = bundles;
    }

    /**
     * Returns the merch items belonging to the selected category, or all of them when none is selected.
     */
    static ArrayList<Item> filterByCategory(MerchFragment fragment) {
        ArrayList<Item> filtered;
        // merchItems must already be built by populate, otherwise the loop or the returned list is
        // null.
        if (fragment.category != null) {
            filtered = new ArrayList<>();
            for (Item item : fragment.merchItems) {
                // For a real category, an item matches when its categories list contains the
                // selected one under CategoryGroupLevel equality.
                if (!fragment.category.name.equalsIgnoreCase(otherCategory)) {
                    if (item.categories != null && item.categories.contains(fragment.category)) {
                        filtered.add(item);
                    }
                    continue;
                }
                // In the "Other" bucket, only items with a null or empty categoryName are kept.
                if (item.categoryName != null && item.categoryName.length() != 0) {
                    continue;
                }
                filtered.add(item);
            }
        } else {
            // Returns the merchItems list itself rather than a copy, so changes to the result also
            // change merchItems.
            filtered = fragment.merchItems;
        }
        return filtered;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params of the root layout do not come from the
        // container.
        rootView = (ViewGroup) inflater.inflate(R.layout.merch_fragment, null);

        context = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            items = bundle.getParcelableArrayList("item");
            counter = bundle.getParcelable("counter");
            venue = bundle.getParcelable("stadium");
            seatInfo = bundle.getParcelable("seat_info");
            cartInfo = bundle.getParcelable("cart_info");
        }

        // Callbacks stay null when the host does not implement the interface; the adapter then
        // receives a null cart listener.
        if (getActivity() instanceof CartListener) {
            merchCallbacks = (CartListener) getActivity();
        }

        if (getActivity() instanceof VenueDetailListener) {
            venueCallbacks = (VenueDetailListener) getActivity();
        }


        // listView is looked up here so it is set even when populate returns early.
        listView = (ListView) rootView.findViewById(R.id.list);
        populate();

        // The menu theme background is applied even when populate returned early with no items.
        listView.setBackgroundColor(SessionManager.getInstance(getActivity()).sessionStore.menuTheme.backgroundColor);

        swipeRefresh = (SwipeRefreshLayout)rootView.findViewById(R.id.merch_swipe_refresh_layout);
        // Pull-to-refresh is delegated to MerchRefreshListener, which holds this fragment.
        swipeRefresh.setOnRefreshListener(new MerchRefreshListener(this));


        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    final void populate() {

        // With no items, the banner, category strip and list adapter are left untouched and
        // merchItems stays as it was.
        if (items == null || items.size() <= 0) {
            return;
        }

        // A session setting decides whether the banner logo is shown.
        if (SessionManager.getInstance(getActivity()).settings.showChaseBanners) {
            rootView.findViewById(R.id.banner_logo).setVisibility(View.VISIBLE);

        } else {
            rootView.findViewById(R.id.banner_logo).setVisibility(View.GONE);
        }

        merchItems = new ArrayList<Item>();

        for (int i = 0; i < items.size(); i++) {
            if ("MERCH".equals(items.get(i).type)) {
                merchItems.add(items.get(i));
            }
        }


        categoryList = (RecyclerView) rootView.findViewById(R.id.category_horizontal_list);
        ArrayList<CategoryGroupLevel> categories = collectCategories();

        // A strip is only useful for choosing between categories, so zero or one category hides
        // it.
        if (categories != null && categories.size() > 1) {
            categoryList.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            categoryList.setLayoutManager(layoutManager);


            // The existing adapter is reused and fed the new categories, so it keeps whatever
            // state it holds across repopulates.
            if (categoryAdapter == null) {
                categoryAdapter = new CategoryAdapter(this, categories);
                categoryList.setAdapter(categoryAdapter);

            } else {
                categoryAdapter.setCategories(categories);
            }

            /**
             * check need to align horizontal center
             */

            int windowWidth = AppUtils.getScreenWidth(categoryAdapter.fragment.getActivity());
            int screenWidth = AppUtils.getScreenWidth(categoryAdapter.fragment.getActivity());
            // If all columns at itemWidth fit within the screen, the width is shared out evenly
            // instead. Example: 3 categories at itemWidth 200 on a 1080 px screen need 600 < 1080,
            // so columnWidth becomes 360. With 5 at 250 they need 1250, so each column keeps 250
            // and the strip scrolls.
            boolean ignoreMargin = categoryAdapter.categories.size() * categoryAdapter.itemWidth < screenWidth;

            if (ignoreMargin) {
                categoryAdapter.columnWidth = windowWidth / categoryAdapter.categories.size();
            } else {
                categoryAdapter.columnWidth = categoryAdapter.itemWidth;
            }

            categoryAdapter.notifyDataSetChanged();

        } else {
            categoryList.setVisibility(View.GONE);
        }


        listView = (ListView) rootView.findViewById(R.id.list);
        // A new MenuItemAdapter is built on every populate with the current cart, and it is given
        // the full merchItems list.
        adapter = new MenuItemAdapter(context, venue, counter, merchCallbacks, cartInfo);
        listView.setAdapter(adapter);
        adapter.setItems(merchItems);


        listView.setOnItemClickListener(new MerchItemClickListener(this));

    }

    /**
     * Entry point for outside callers to refresh after a cart change; both lists are replaced
     * before populate rebuilds from them.
     */
    public final void updateCart(CartInfo cartInfo, ArrayList<Item> items) {
        this.cartInfo = cartInfo;
        this.items = items;
        populate();
    }

    /**
     * Collects distinct categories in first-seen order, comparing with contains and equals.
     * Returns null when there are no merch items. Example: items with [x, y], [y] and no
     * categories give [x, y, Other].
     */
    private ArrayList<CategoryGroupLevel> collectCategories() {
        ArrayList<CategoryGroupLevel> categories = null;
        boolean others = false;
        for (Item item : merchItems) {
            if (item.categories != null && item.categories.size() > 0) {
                if (categories == null)
                    categories = new ArrayList<>();

                for (CategoryGroupLevel categoryGroupLevel : item.categories) {
                    if (!categories.contains(categoryGroupLevel)) {
                        categories.add(categoryGroupLevel);
                    }
                }

            } else {
                // An item with a null or empty categories list still creates the list, so the
                // "Other" entry can be appended.
                if (categories == null)
                    categories = new ArrayList<>();
                others = true;
            }
        }

        if (others) {
            categories.add(new CategoryGroupLevel(otherCategory));
        }

        return categories;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }



}
