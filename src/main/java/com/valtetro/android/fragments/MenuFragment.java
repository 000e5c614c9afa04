/*
 * Shows the items of one venue counter in two lists. Food, soft drink and alcohol categories
 * filter a list backed by MenuItemAdapter, while bundles use a separate list backed by
 * ItemAdapter, and four buttons switch between them. The shared field selectedCategory holds the
 * current choice: selectCategory sets button and list visibility, and each switch also runs the
 * matching adapter filter. onCreateView must run first, because the other instance methods use the
 * view and the two adapters it creates. reloadVenueDetail asks the host activity for fresh venue
 * data through MenuDataCallback, and updateVenueCounts and onItemsReloaded rewrite the venue
 * totals, buttons and lists from the new items.
 */
package com.valtetro.android.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valtetro.android.AppUtils;
import com.valtetro.android.MealChoiceDialog;
import com.valtetro.android.ItemDetailsActivity;
import com.valtetro.android.R;
import com.valtetro.android.SessionManager;
import com.valtetro.android.VenueDetailListener;
import com.valtetro.android.adapter.ItemAdapter;
import com.valtetro.android.adapter.MenuItemAdapter;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.Venue;

import java.util.ArrayList;

/**
 * Fragment class to show the Menu of a Venue
 *
 */
public class MenuFragment extends Fragment {

    Context context;
    private View rootView;
    ArrayList<Item> items;
    Venue venue;
    Counter counter;
    MenuItemAdapter itemAdapter;
    ItemAdapter mealsAdapter;
    SwipeRefreshLayout itemsRefresh, mealsRefresh;
    /**
     * Set only when the activity implements CartListener; otherwise null is passed to
     * MenuItemAdapter.
     */
    private CartListener mainHost;
    /**
     * Set only when the activity implements VenueDetailListener; without it, reloadVenueDetail
     * does nothing.
     */
    VenueDetailListener cartHost;
    public SeatInfo seatInfo;
    public CartInfo cartInfo;

    private ListView mealsList;
    private ListView itemList;
    /**
     * One of FOOD, DRINK, ALCOHOL, BUNDLE or null. BUNDLE is shown in mealsList and the others in
     * itemList. As a field, it can keep its value when the view is created again.
     */
    String selectedCategory;

    /**
     * Created with the fragment, so the same listener objects are reused each time the view is
     * created.
     */
    private AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);
    private AdapterView.OnItemClickListener mealClickListener = new MenuExtraItemClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        rootView = (ViewGroup) inflater.inflate(R.layout.menu_fragment, null);

        this.context = getActivity();

        Bundle bundle = getArguments();
        if(bundle != null) {
            // Each value stays null when its key is absent; items, counter and venue are
            // dereferenced further down.
            this.items = bundle.getParcelableArrayList("item");
            this.counter = bundle.getParcelable("counter");
            this.venue = bundle.getParcelable("stadium");
            this.seatInfo = bundle.getParcelable("seat_info");
            this.cartInfo = bundle.getParcelable("cart_info");
        }

        if(getActivity() instanceof CartListener) {
            mainHost = (CartListener) getActivity();
        }

        if(getActivity() instanceof VenueDetailListener) {
            cartHost = (VenueDetailListener) getActivity();
        }

        int alcohol_count = 0;
        int drinks_count = 0;

        itemList = (ListView) rootView.findViewById(R.id.list);

        // Both adapters receive the full item list, and the category filter later decides what
        // each list shows.
        itemAdapter = new MenuItemAdapter(context, venue, counter, mainHost, cartInfo);
        itemList.setAdapter(itemAdapter);
        itemList.setOnItemClickListener(itemClickListener);
        itemAdapter.setItems(items);

        mealsList = (ListView) rootView.findViewById(R.id.meals_list);
        mealsAdapter = new ItemAdapter(context, venue, counter);
        mealsList.setAdapter(mealsAdapter);
        mealsList.setOnItemClickListener(mealClickListener);
        mealsAdapter.setItems(items);

        Button primaryBtn = (Button) rootView.findViewById(R.id.food_btn);
        primaryBtn.setOnClickListener(new MenuPrimaryClickListener(this));

        Button secondaryBtn = (Button) rootView.findViewById(R.id.drinks_btn);
        secondaryBtn.setOnClickListener(new MenuSecondaryClickListener(this));

        Button alcoholBtn = (Button) rootView.findViewById(R.id.alcohol_btn);
        alcoholBtn.setOnClickListener(new MenuFirstActionListener(this));

        Button mealBtn = (Button) rootView.findViewById(R.id.meals_btn);
        mealBtn.setOnClickListener(new MenuSecondActionListener(this));

        if(items != null) {
            for(int idx = 0; idx < items.size(); ++idx) {
                Item item = items.get(idx);

                // Alcohol counts drinks with alcohol 1 plus MIXER_BUILT items, matched
                // case-insensitively, and skips null items or types.
                if(item != null && item.type != null && ((item.type.equalsIgnoreCase("DRINK") && item.alcohol == 1) || item.type.equalsIgnoreCase("MIXER_BUILT"))) {
                    alcohol_count++;
                } else if(item != null && item.type != null && (item.type.equalsIgnoreCase("DRINK") && item.alcohol == 0)) {
                    drinks_count++;
                }
            }

            // The food, drink and bundle buttons follow the venue totals, while the alcohol button
            // follows the count just made.
            updateCategoryButtons(alcohol_count);

            // A category kept from an earlier view is dropped when the current items no longer
            // hold it.
            if(selectedCategory != null && !isSelectedCategoryAvailable()) {
                selectedCategory = null;
            }

            if(selectedCategory != null) {
                selectCategory(selectedCategory);
                if(selectedCategory.equals("BUNDLE")) {
                    mealsAdapter.getFilter().filter(selectedCategory);
                } else {
                    itemAdapter.getFilter().filter(selectedCategory);
                }
            } else if((counter.menuType == null || counter.menuType.equals("FOOD")) && hasFood()) {
                showFood();
            } else if(counter.menuType != null && counter.menuType.equals("ALCOHOL") && hasAlcoholicDrinks()) {
                showAlcohol();
            } else if(counter.menuType != null && counter.menuType.equals("DRINK")) {
                if(venue.drinkCount > 0) {
                    showDrinks();
                } else {
                    showAlcohol();
                }
            } else if(counter.menuType != null && counter.menuType.equals("BUNDLE") && hasBundles()) {
                showMeals();
            } else {
                if(venue.foodCount != 0) {
                    showFood();
                } else if(venue.drinkCount > 0) {
                    showDrinks();
                } else {
                    showAlcohol();
                }
            }
        }

        // Colours come from the session store themes, and all four buttons share the same text,
        // background and border colours.
        itemList.setBackgroundColor(SessionManager.getInstance(getActivity()).sessionStore.listTheme.backgroundColor);

        int selectTextColor = SessionManager.getInstance(context).sessionStore.buttonTheme.selectedTextColor;
        int textColor = SessionManager.getInstance(context).sessionStore.buttonTheme.textColor;
        AppUtils.setButtonTextColors((Button) rootView.findViewById(R.id.food_btn), selectTextColor, textColor);
        AppUtils.setButtonTextColors((Button) rootView.findViewById(R.id.drinks_btn), selectTextColor, textColor);
        AppUtils.setButtonTextColors((Button) rootView.findViewById(R.id.alcohol_btn), selectTextColor, textColor);
        AppUtils.setButtonTextColors((Button) rootView.findViewById(R.id.meals_btn), selectTextColor, textColor);

        int bgColor = SessionManager.getInstance(context).sessionStore.buttonTheme.backgroundColor;
        int borderColor = SessionManager.getInstance(context).sessionStore.buttonTheme.borderColor;
        AppUtils.setButtonColors((Button) rootView.findViewById(R.id.food_btn), bgColor, borderColor);
        AppUtils.setButtonColors((Button) rootView.findViewById(R.id.drinks_btn), bgColor, borderColor);
        AppUtils.setButtonColors((Button) rootView.findViewById(R.id.alcohol_btn), bgColor, borderColor);
        AppUtils.setButtonColors((Button) rootView.findViewById(R.id.meals_btn), bgColor, borderColor);

        RelativeLayout root = (RelativeLayout) rootView.findViewById(R.id.rootView);
        root.setBackgroundColor(SessionManager.getInstance(context).sessionStore.screenTheme.backgroundColor);

        itemsRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        mealsRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.meals_swipe_refresh_layout);

        // Each list has its own swipe layout and listener, since selectCategory shows only one of
        // the two at a time.
        itemsRefresh.setOnRefreshListener(new MenuRefreshListener(this));
        mealsRefresh.setOnRefreshListener(new MenuReloadListener(this));

        return rootView;
    }

    /**
     * A null, FOOD or ALL category is judged by whether food is present. Matching is
     * case-insensitive, and any other value gives false.
     */
    final boolean isSelectedCategoryAvailable() {
        boolean result = false;

        if(selectedCategory == null || selectedCategory.equalsIgnoreCase("FOOD") || selectedCategory.equalsIgnoreCase("ALL")) {
            result = hasFood();
        } else if(selectedCategory.equalsIgnoreCase("DRINK")) {
            result = hasSoftDrinks();
        } else if(selectedCategory.equalsIgnoreCase("ALCOHOL")) {
            result = hasAlcoholicDrinks();
        } else if(selectedCategory.equalsIgnoreCase("BUNDLE")) {
            result = hasBundles();
        }

        return result;
    }

    /**
     * Picks the first available category in the order food, soft drinks, alcohol, bundles; with
     * none, selectedCategory stays null and no list is filtered.
     */
    final void selectDefaultCategory() {
        selectedCategory = null;

        if (hasFood()) {
            selectedCategory = "FOOD";
        } else if (hasSoftDrinks()) {
            selectedCategory = "DRINK";
        } else if (hasAlcoholicDrinks()) {
            selectedCategory = "ALCOHOL";
        } else if (hasBundles()) {
            selectedCategory = "BUNDLE";
        }

        // Bundles filter the meals adapter, and every other category filters the item adapter.
        if(selectedCategory != null && selectedCategory != "BUNDLE") {
            selectCategory(selectedCategory);
            itemAdapter.getFilter().filter(selectedCategory);
        } else if(selectedCategory != null && selectedCategory == "BUNDLE") {
            selectCategory(selectedCategory);
            mealsAdapter.getFilter().filter(selectedCategory);
        }
    }

    /**
     * count starts at 4 and drops by one for each hidden button, so the row's weight sum matches
     * the visible buttons. Example: food and drinks only give 2 and the row stays; a single
     * visible button gives 1 and the whole row is hidden. Nothing changes when venue is null.
     */
    private void updateCategoryButtons(int alcohol_count) {
        if(venue != null) {
            float count = 4;
            if(venue.foodCount > 0) {
                rootView.findViewById(R.id.food_btn).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.food_btn).setVisibility(View.GONE);

                count -= 1;
            }

            if(venue.drinkCount > 0) {
                rootView.findViewById(R.id.drinks_btn).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.drinks_btn).setVisibility(View.GONE);

                count -= 1;
            }

            if (alcohol_count > 0) {
                rootView.findViewById(R.id.alcohol_btn).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.alcohol_btn).setVisibility(View.GONE);

                count -= 1;
            }

            if(venue.bundleCount > 0) {
                rootView.findViewById(R.id.meals_btn).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.meals_btn).setVisibility(View.GONE);

                count -= 1;
            }

            LinearLayout btns = (LinearLayout) rootView.findViewById(R.id.drinks_buttons);

            btns.setWeightSum(count);

            if((int)count <= 1) {
                rootView.findViewById(R.id.drinks_buttons).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.drinks_buttons).setVisibility(View.VISIBLE);
            }
        }
    }

    public final void showFood() {
        // Does nothing when food is already selected, so repeated taps do not rerun the filter;
        // the other show methods follow the same pattern.
        if(selectedCategory == null || !selectedCategory.equals("FOOD")) {
            selectedCategory = "FOOD";

            selectCategory(selectedCategory);
            itemAdapter.getFilter().filter("FOOD");
        }
    }

    public final void showDrinks() {
        if(selectedCategory == null || !selectedCategory.equals("DRINK")) {
            selectedCategory = "DRINK";

            selectCategory(selectedCategory);
            itemAdapter.getFilter().filter("DRINK");
        }
    }

    public final void showAlcohol() {
        if (selectedCategory == null || !selectedCategory.equals("ALCOHOL")) {
            selectedCategory = "ALCOHOL";

            selectCategory(selectedCategory);
            itemAdapter.getFilter().filter("ALCOHOL");
        }
    }

    public final void showMeals() {
        // Unlike the other show methods, this one filters mealsAdapter, and selectCategory swaps
        // the visible swipe layout to the meals list.
        if(selectedCategory == null || !selectedCategory.equals("BUNDLE")) {
            selectedCategory = "BUNDLE";

            selectCategory(selectedCategory);
            mealsAdapter.getFilter().filter(selectedCategory);
        }
    }

    private void selectCategory(String selected_btn) {
        // Marks exactly one button as selected and shows either the item list's layout or the
        // meals layout; a value outside the four names changes nothing.
        if("FOOD".equals(selected_btn)) {
            ((Button)rootView.findViewById(R.id.food_btn)).setSelected(true);
            ((Button)rootView.findViewById(R.id.drinks_btn)).setSelected(false);
            ((Button)rootView.findViewById(R.id.alcohol_btn)).setSelected(false);
            ((Button)rootView.findViewById(R.id.meals_btn)).setSelected(false);

            rootView.findViewById(R.id.swipe_refresh_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.meals_swipe_refresh_layout).setVisibility(View.GONE);
        } else if("DRINK".equals(selected_btn)) {
            ((Button)rootView.findViewById(R.id.food_btn)).setSelected(false);
            ((Button)rootView.findViewById(R.id.drinks_btn)).setSelected(true);
            ((Button)rootView.findViewById(R.id.alcohol_btn)).setSelected(false);
            ((Button)rootView.findViewById(R.id.meals_btn)).setSelected(false);

            rootView.findViewById(R.id.swipe_refresh_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.meals_swipe_refresh_layout).setVisibility(View.GONE);
        } else if("ALCOHOL".equals(selected_btn)) {
            ((Button)rootView.findViewById(R.id.food_btn)).setSelected(false);
            ((Button)rootView.findViewById(R.id.drinks_btn)).setSelected(false);
            ((Button)rootView.findViewById(R.id.alcohol_btn)).setSelected(true);
            ((Button)rootView.findViewById(R.id.meals_btn)).setSelected(false);

            rootView.findViewById(R.id.swipe_refresh_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.meals_swipe_refresh_layout).setVisibility(View.GONE);
        } else if("BUNDLE".equals(selected_btn)) {
            ((Button)rootView.findViewById(R.id.food_btn)).setSelected(false);
            ((Button)rootView.findViewById(R.id.drinks_btn)).setSelected(false);
            ((Button)rootView.findViewById(R.id.alcohol_btn)).setSelected(false);
            ((Button)rootView.findViewById(R.id.meals_btn)).setSelected(true);

            rootView.findViewById(R.id.swipe_refresh_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.meals_swipe_refresh_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces the cart and the item list on both adapters, then refilters for the current
     * category.
     */
    public final void updateCartAndItems(CartInfo cartInfo, ArrayList<Item> items) {
        this.cartInfo = cartInfo;
        this.items = items;

        itemAdapter.setItems(items);
        itemAdapter.notifyDataSetChanged();

        mealsAdapter.setItems(items);
        mealsAdapter.notifyDataSetChanged();

        // The four checks run in turn, but each sets its own value, so only one fires. Null
        // becomes FOOD, a known category is refiltered, and any other value gets no new filter.
        if(selectedCategory == null || selectedCategory.equals("FOOD")) {
            selectedCategory = "FOOD";

            selectCategory(selectedCategory);
            itemAdapter.getFilter().filter("FOOD");
        }

        if(selectedCategory == null || selectedCategory.equals("DRINK")) {
            selectedCategory = "DRINK";

            selectCategory(selectedCategory);
            itemAdapter.getFilter().filter("DRINK");
        }

        if (selectedCategory == null || selectedCategory.equals("ALCOHOL")) {
            selectedCategory = "ALCOHOL";

            selectCategory(selectedCategory);
            itemAdapter.getFilter().filter("ALCOHOL");
        }

        if(selectedCategory == null || selectedCategory.equals("BUNDLE")) {
            selectedCategory = "BUNDLE";

            selectCategory(selectedCategory);
            mealsAdapter.getFilter().filter(selectedCategory);
        }
    }

    /**
     * Each item and its type must be non-null here, and types match case-sensitively, unlike the
     * scans in onCreateView; only DRINK with alcohol 0 counts.
     */
    private boolean hasSoftDrinks() {
        if(items != null) {
            for(Item item : items) {
                if(item.type.equals("DRINK")) {
                    if(item.alcohol == 0) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Counts only DRINK with alcohol 1; MIXER_BUILT items, which do make the alcohol button
     * visible, are not counted here.
     */
    private boolean hasAlcoholicDrinks() {
        if(items != null) {
            for(Item item : items) {
                if(item.type.equals("DRINK")) {
                    if(item.alcohol == 1) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private boolean hasFood() {
        if(items != null) {
            for(Item item : items) {
                if(item.type.equals("FOOD")) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean hasBundles() {
        if(items != null) {
            for (Item item : items) {
                if (item.type.equals("BUNDLE")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The host reloads the venue data and reports back to MenuDataCallback.
     */
    static void reloadVenueDetail(MenuFragment fragment) {
        if(fragment.cartHost != null) {
            fragment.cartHost.onVenueSelected(new MenuDataCallback(fragment));
        }
    }

    /**
     * Passes the counter, venue, seat, full item list, clicked item and cart to the detail screen.
     * It is started from the activity, so its result with request code 1023 goes to the activity's
     * onActivityResult, not to this fragment's.
     */
    static void openItemDetails(MenuFragment fragment, Item item) {
        Intent intent = new Intent(fragment.context, ItemDetailsActivity.class);
        intent.putExtra("counter", fragment.counter);
        intent.putExtra("stadium", fragment.venue);
        intent.putExtra("seat_info", fragment.seatInfo);
        intent.putParcelableArrayListExtra("item", fragment.items);
        intent.putExtra("clicked_item", item);
        intent.putExtra("cart_info", fragment.cartInfo);
        fragment.getActivity().startActivityForResult(intent, 1023);
        // Zero animation ids switch screens with no transition.
        fragment.getActivity().overridePendingTransition(0, 0);
    }

    static void showItemConfirmDialog(MenuFragment fragment, Item item) {
        // Both listeners get the fragment, and the first one also gets the item.
        MealChoiceDialog confirmDialog = new MealChoiceDialog(fragment.context,
                new ChaseCardDialogListener(fragment, item), new DialogDismissListener(fragment));
        // The dialog is shown only when MealChoiceDialog produced one.
        if(confirmDialog.dialog != null) {
            confirmDialog.dialog.show();
        }
    }

    // Counts the items per type and stores the totals on the venue.
    static void updateVenueCounts(MenuFragment fragment, ArrayList list) {
        int bundleCount = 0;
        int merchCount = 0;
        int drinkCount = 0;
        int foodCount = 0;
        int mixerCount = 0;
        // list must be non-null and hold Item objects, and fragment.venue must be set. Example:
        // FOOD, DRINK with alcohol 0, DRINK with alcohol 1 and BUNDLE give food 1, drink 1 and
        // bundle 1, and the alcoholic drink adds to no total.
        for(int idx = 0; idx < list.size(); idx++) {
            Item item = (Item) list.get(idx);
            // As a side effect, each item's additionalItemCount is refreshed to the size of
            // additionalItems, or 0 when that is null.
            if(item.additionalItems != null) {
                item.additionalItemCount = item.additionalItems.size();
            } else {
                item.additionalItemCount = 0;
            }
            int alcoholic = item.alcohol;
            if("MIXER".equals(item.type)) {
                mixerCount++;
            }
            if("FOOD".equals(item.type)) {
                foodCount++;
            }
            // Any alcohol value other than 1 counts as a soft drink.
            if("DRINK".equals(item.type) && item.alcohol != 1) {
                drinkCount++;
            }
            if("MERCH".equals(item.type)) {
                merchCount++;
            }
            if("BUNDLE".equals(item.type)) {
                bundleCount++;
            }
        }
        // These totals are what updateCategoryButtons and the fallback in onCreateView read.
        fragment.venue.mixerCount = mixerCount;
        fragment.venue.foodCount = foodCount;
        fragment.venue.drinkCount = drinkCount;
        fragment.venue.merchCount = merchCount;
        fragment.venue.bundleCount = bundleCount;
    }

    static void onItemsReloaded(MenuFragment fragment) {
        // Nothing happens when items is null.
        if(fragment.items != null) {
            int alcohol_count = 0;
            int drinks_count = 0;
            for(int idx = 0; idx < fragment.items.size(); ++idx) {
                Item item = fragment.items.get(idx);

                if(item != null && item.type != null && ((item.type.equalsIgnoreCase("DRINK") && item.alcohol == 1) || item.type.equalsIgnoreCase("MIXER_BUILT"))) {
                    alcohol_count++;
                } else if(item != null && item.type != null && (item.type.equalsIgnoreCase("DRINK") && item.alcohol == 0)) {
                    drinks_count++;
                }
            }

            // The buttons read the venue totals, so they match the new items only after
            // updateVenueCounts has run on them.
            fragment.updateCategoryButtons(alcohol_count);

            // A category that is still available is kept; otherwise the default order picks one,
            // which may leave it null.
            if(fragment.isSelectedCategoryAvailable()) {
                fragment.selectCategory(fragment.selectedCategory);
            } else {
                fragment.selectDefaultCategory();
            }

            fragment.itemAdapter.setItems(fragment.items);
            fragment.itemAdapter.notifyDataSetChanged();
            // Both adapters are filtered with the same category, including null when none was
            // found.
            fragment.itemAdapter.getFilter().filter(fragment.selectedCategory);

            fragment.mealsAdapter.setItems(fragment.items);
            fragment.mealsAdapter.notifyDataSetChanged();
            fragment.mealsAdapter.getFilter().filter(fragment.selectedCategory);

            // Both refresh indicators are stopped, whichever list was pulled.
            fragment.mealsRefresh.setRefreshing(false);
            fragment.itemsRefresh.setRefreshing(false);
        }
    }
}
