/*
 * Shows one menu item from the launch intent, lets the user pick its add-on options, and returns
 * the chosen item to the caller as an activity result. onCreate themes the toolbar and views from
 * the session store and fills in the name, price, image and description. It then either builds one
 * checkbox row per add-on inline or, for MERCH items, shows a separate options control instead.
 * The selection lives in the selected flags of clickedItem.additionalItems, which updateTotalCost,
 * validateAndAddToCart and addItemToCart all read. addItemToCart builds an ItemCart from those
 * flags, and returnResult bumps the quantity, clears the flags, sets RESULT_OK and finishes.
 */
package com.valtetro.android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetro.android.data.AdditionalItem;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.ItemCart;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.User;
import com.valtetro.android.fragments.CartFragmentListener;
import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.dialogs.MoneyUtils;
import com.valtetro.android.adapter.ImageLoaderHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * <p/>
 * Item Details screen.
 */
public class ItemDetailsActivity extends MenuBaseActivity implements CartFragmentListener {
    /**
     * Item parcel from the "clicked_item" extra; onCreate dereferences it without a check, so the
     * launching intent must carry it. The same object is sent back by returnResult with
     * cartQuantity increased and every option flag cleared.
     */
    Item clickedItem;

    /**
     * Assigned in onCreate, so clearSelections does nothing before then. Each child added here is
     * a row_add_item layout holding a list_check CheckBox, and clearSelections casts each child's
     * list_check on that basis.
     */
    LinearLayout optionsList;
    /**
     * Read from the "selected" intent extra in onCreate, false when absent.
     */
    private boolean selected;

    /**
     * Checks that the item is not sold out and that the required options are selected,
     * then adds it to the cart.
     */
    static void validateAndAddToCart(ItemDetailsActivity activity) {
        // Only the value 1 means sold out; any other value continues to the option checks.
        if (activity.clickedItem.soldOut != 1) {
            // Items with no add-on list skip the selection rule and go straight to addItemToCart.
            if (activity.clickedItem.additionalItems != null && activity.clickedItem.additionalItems.size() > 0) {
                boolean anySelected = false;
                for (AdditionalItem item : activity.clickedItem.additionalItems) {
                    if (item.selected) {
                        anySelected = true;
                    }
                }
                if (!"FOOD".equals(activity.clickedItem.type) && activity.clickedItem.alcohol != 1) {
                    "MIXER_BUILT".equals(activity.clickedItem.type);
                }
                // selectionMode 0 makes options optional and 1 requires at least one ticked; any
                // other mode fails. For example, mode 1 with three options and none ticked gives
                // valid false, so the toast shows and nothing is added.
                boolean valid = activity.clickedItem.selectionMode == 0
                        || (activity.clickedItem.selectionMode == 1 && anySelected);
                if (!valid) {
                    Toast.makeText(activity, "Please select Item.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // addItemToCart checks sold-out again and applies the drink-limit rules before
            // returning the result.
            activity.addItemToCart();
        } else {
            Toast.makeText(activity, R.string.item_soldout, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a title-less dialog listing the same additionalItems list through
     * AdditionalItemAdapter, which is also handed the dialog itself and the activity twice.
     */
    static void showMixerDialog(ItemDetailsActivity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_mixer_list);
        ((ListView) dialog.findViewById(R.id.lv))
                .setAdapter(new AdditionalItemAdapter(activity, activity, R.id.text, activity.clickedItem.additionalItems, dialog));
        dialog.show();
    }

    /**
     * Shows the price of the item with the selected options. Depending on the item's price mode
     * the options are added to the base price or replace it.
     */
    static void updateTotalCost(ItemDetailsActivity activity) {
        Item item = activity.clickedItem;
        // BigDecimal.valueOf uses the double's string form, so a price of 5.1 stays exactly 5.1
        // rather than picking up binary noise. The loops below expect additionalItems to be
        // non-null.
        BigDecimal total = BigDecimal.valueOf(item.price);
        // In mode 0, ticked option costs are added on top of the base price. With price 5.00 and
        // ticked options of 2.50 and 3.00, the total is 10.50.
        if (item.priceMode == 0) {
            for (AdditionalItem additionalItem : item.additionalItems) {
                if (additionalItem.selected) {
                    total = total.add(additionalItem.getItemCost());
                }
            }
        } else {
            // In any other mode, the ticked options replace the base price. The same example gives
            // 5.50, and with nothing ticked it falls back to 5.00.
            total = new BigDecimal(0.0);
            boolean anySelected = false;
            for (AdditionalItem additionalItem : item.additionalItems) {
                if (additionalItem.selected) {
                    total = total.add(additionalItem.getItemCost());
                    anySelected = true;
                }
            }
            if (!anySelected) {
                total = BigDecimal.valueOf(item.price);
            }
        }
        // Converted back to double only for display; %.2f rounds half-up and uses the default
        // locale's decimal separator.
        double totalValue = total.doubleValue();
        ((TextView) activity.findViewById(R.id.total_cost))
                .setText("$" + String.format("%.2f", totalValue));
    }

    static void clearSelections(ItemDetailsActivity activity) {
        if (activity.optionsList != null) {
            // setChecked(false) fires the row's change listener only for boxes that were ticked,
            // so unticking goes through the same listener as a user tap.
            for (int i = 0; i < activity.optionsList.getChildCount(); i++) {
                ((CheckBox) activity.optionsList.getChildAt(i).findViewById(R.id.list_check)).setChecked(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set here only when one of these holds; every findViewById below
        // needs a layout containing these ids.
        if (AppUtils.isAppetizeApp(this) || sessionConfig == null) {
            setContentView(R.layout.item_details);
        }

        selected = getIntent().getBooleanExtra("selected", false);
        clickedItem = getIntent().getParcelableExtra("clicked_item");

        // Copies the inherited venue, counter and seat into cartInfo once. It is this cartInfo
        // that the drink-limit check in addItemToCart receives.
        cartInfo.venue = stadium;
        cartInfo.counter = counter;
        cartInfo.seat = seatInfo;

        ((TextView) findViewById(R.id.item_name)).setTextColor(
                SessionManager.getInstance(ItemDetailsActivity.this).sessionStore.itemDetails.nameColor);
        ((TextView) findViewById(R.id.cost)).setTextColor(
                SessionManager.getInstance(ItemDetailsActivity.this).sessionStore.itemDetails.costColor);
        ((TextView) findViewById(R.id.description)).setTextColor(
                SessionManager.getInstance(ItemDetailsActivity.this).sessionStore.itemDetails.descriptionColor);
        AppUtils.setViewThemeBackground((RelativeLayout) findViewById(R.id.bt_add_to_cart), this);
        ((Button) findViewById(R.id.add_to_cart)).setTextColor(
                SessionManager.getInstance(ItemDetailsActivity.this).sessionStore.general.buttonTextColor);
        findViewById(R.id.list).setBackgroundColor(
                SessionManager.getInstance(ItemDetailsActivity.this).sessionStore.itemDetails.backgroundColor);

        setSupportActionBar((Toolbar) findViewById(R.id.actionBar));
        getSupportActionBar().getCustomView();
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().show();
        // Full-screen touch mode lets the sliding menu be dragged open from anywhere on the
        // content.
        this.slidingMenuHelper.slidingMenu.setTouchModeAbove(0x1 /* TOUCHMODE_FULLSCREEN */);
        findViewById(R.id.main_root).setBackgroundColor(
                SessionManager.getInstance(ItemDetailsActivity.this).sessionStore.general.headerColor);

        findViewById(R.id.blacklogo).setVisibility(View.VISIBLE);
        findViewById(R.id.blacklogo).setVisibility(View.VISIBLE);
        String logoUrl = SessionManager.getInstance(this).sessionStore.general.logoUrl;
        // Picks the logo in three ways: the built-in black or white logo, a remote logoUrl loaded
        // through ItemImageLoadingListener, or a transparent button showing the text "Eat/Shop" in
        // the header text colour.
        if (SessionManager.getInstance(this).sessionStore.general.useDefaultLogo) {
            if (SessionManager.getInstance(this).sessionStore.general.useBlackLogo) {
                ((Button) findViewById(R.id.blacklogo)).setBackgroundResource(
                        R.drawable.appetize_logo_black_small);
            } else {
                ((Button) findViewById(R.id.blacklogo)).setBackgroundResource(
                        R.drawable.appetize_logo_white_small);
            }
        } else if (!SessionManager.getInstance(this).sessionStore.general.useDefaultLogo
                && logoUrl != null && logoUrl.length() > 0) {
            ImageLoaderHelper.loadImageWithListener(ItemDetailsActivity.this, logoUrl, new ItemImageLoadingListener(this));
        } else {
            ((Button) findViewById(R.id.blacklogo)).setBackgroundResource(android.R.color.transparent);
            ((Button) findViewById(R.id.blacklogo)).setText("Eat/Shop");
            ((Button) findViewById(R.id.blacklogo)).setTextColor(
                    SessionManager.getInstance(this).sessionStore.general.headerTextColor);
        }
        findViewById(R.id.btn_actionbar_menu_gray).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_actionbar_cart).setVisibility(View.VISIBLE);

        Drawable cart;
        // The themed getDrawable overload is used from LOLLIPOP_MR1 up; older releases use the
        // single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            cart = getResources().getDrawable(R.drawable.cart_checkout_gray, null);
        } else {
            cart = getResources().getDrawable(R.drawable.cart_checkout_gray);
        }
        // Tints the cart icon with the configured icon colour before it is placed on the left of
        // the cart button.
        cart.setColorFilter(AppUtils.createColorFilter(
                SessionManager.getInstance(this).sessionStore.general.iconColor));
        ((TextView) findViewById(R.id.btn_actionbar_cart)).setCompoundDrawablesWithIntrinsicBounds(cart, null, null, null);
        findViewById(R.id.btn_actionbar_login).setVisibility(View.GONE);
        // This listener is replaced below when sessionConfig is set, because a later
        // setOnClickListener overwrites an earlier one.
        findViewById(R.id.btn_actionbar_menu_gray).setOnClickListener(new ItemCartButtonListener(this));
        findViewById(R.id.btn_actionbar_cart).setOnClickListener(new ItemViewCartListener(this));
        // For the other app build, sessionConfig shows the menu button and hides close,
        // sessionState shows only the close button, and with neither set the toolbar is hidden.
        if (!AppUtils.isAppetizeApp(this)) {
            if (sessionConfig != null) {
                findViewById(R.id.actionbar_menu_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_custom_close).setVisibility(View.GONE);
                findViewById(R.id.btn_actionbar_menu_gray).setOnClickListener(new ItemNoopClickListener(this));
            } else if (sessionState != null) {
                findViewById(R.id.actionbar_menu_layout).setVisibility(View.GONE);
                findViewById(R.id.btn_custom_close).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_custom_close).setOnClickListener(new ItemNoopClickListener2(this));
            } else {
                ((Toolbar) findViewById(R.id.actionBar)).setVisibility(View.GONE);
            }
        }
        // Runs after all the visibility changes above, so it applies to the final toolbar state.
        applyActionBarColors();

        findViewById(R.id.btn_back).setOnClickListener(new ItemFinishClickListener(this));

        findViewById(R.id.bt_add_to_cart).setOnClickListener(new ItemPrimaryActionListener(this));

        // A null URL still goes through displayImage, so the event_stub placeholder is shown when
        // the counter has no image.
        if (counter.imageUrl != null && counter.imageUrl.length() > 0) {
            ImageLoaderHelper.displayImage(ItemDetailsActivity.this, counter.imageUrl, (ImageView) findViewById(R.id.venue_image), R.drawable.event_stub);
        } else {
            ImageLoaderHelper.displayImage(ItemDetailsActivity.this, null, (ImageView) findViewById(R.id.venue_image), R.drawable.event_stub);
        }

        ((TextView) findViewById(R.id.item_name)).setText(clickedItem.name);
        ((TextView) findViewById(R.id.cost)).setText("$" + String.format("%.2f", clickedItem.price));
        // Only the first image is shown; with no images the layout's own image stays.
        if (clickedItem.images != null && clickedItem.images.size() > 0) {
            ImageLoaderHelper.displayImage(ItemDetailsActivity.this, clickedItem.images.get(0).url, (ImageView) findViewById(R.id.item_image), R.drawable.event_stub);
            ((ImageView) findViewById(R.id.item_image)).setScaleType(ImageView.ScaleType.CENTER);
        }
        String description = clickedItem.description;
        // The description appears only when showDescription is exactly 1 and the text is
        // non-empty.
        if (clickedItem.showDescription == 1 && !TextUtils.isEmpty(description)) {
            findViewById(R.id.description).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.description)).setText(description);
        } else {
            findViewById(R.id.description).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.total_cost)).setText("$" + String.format("%.2f", clickedItem.price));

        optionsList = (LinearLayout) findViewById(R.id.list);
        optionsList.setVisibility(View.VISIBLE);

        // The type is compared ignoring case and must be non-null. MERCH items hide the inline
        // list and use the more_options control only when add-ons exist.
        if (clickedItem.type.equalsIgnoreCase("MERCH")) {
            optionsList.setVisibility(View.GONE);
            if (clickedItem.hasAdditionalItems()) {
                findViewById(R.id.more_options).setVisibility(View.VISIBLE);
                findViewById(R.id.line01).setVisibility(View.VISIBLE);
                findViewById(R.id.line02).setVisibility(View.VISIBLE);
                findViewById(R.id.more_options).setOnClickListener(new ItemSecondaryActionListener(this));
            } else {

                findViewById(R.id.more_options).setVisibility(View.GONE);
                findViewById(R.id.line01).setVisibility(View.GONE);
                findViewById(R.id.line02).setVisibility(View.GONE);
            }
        } else {
            optionsList.setVisibility(View.VISIBLE);
            findViewById(R.id.more_options).setVisibility(View.GONE);
            findViewById(R.id.line01).setVisibility(View.GONE);
            findViewById(R.id.line02).setVisibility(View.GONE);
            if (clickedItem.hasAdditionalItems()) {
                // Clears any existing children before adding one row per add-on, in list order, so
                // index i of the view matches index i of additionalItems.
                optionsList.removeAllViews();
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                for (int i = 0; i < clickedItem.additionalItems.size(); i++) {
                    // Inflating with a null parent drops the root layout parameters from the XML;
                    // the row takes the LinearLayout's defaults.
                    View itemLayout = inflater.inflate(R.layout.row_add_item, null);

                    AdditionalItem item = clickedItem.additionalItems.get(i);
                    String itemTitle = item.itemName;
                    double cost = item.itemCost;
                    // The cost is money-formatted and placed into the list_cost string resource.
                    String price = getString(R.string.list_cost, MoneyUtils.currencyFormat.format(cost));
                    boolean checked = item.selected;

                    ((TextView) itemLayout.findViewById(R.id.list_price)).setTextColor(
                            SessionManager.getInstance(ItemDetailsActivity.this).sessionStore.itemDetails.descriptionColor);

                    ((TextView) itemLayout.findViewById(R.id.list_title)).setText(itemTitle);
                    ((TextView) itemLayout.findViewById(R.id.list_price)).setText(price);

                    CheckBox checkbox = (CheckBox) itemLayout.findViewById(R.id.list_check);
                    // Each checkbox listener holds its own AdditionalItem, and the row listener
                    // holds the checkbox, so a tap anywhere on the row is tied to that one option.
                    checkbox.setOnCheckedChangeListener(new AdditionalItemCheckListener(this, item, checkbox));
                    itemLayout.setOnClickListener(new AdditionalItemRowClickListener(this, checkbox));
                    optionsList.addView(itemLayout);
                }
                optionsList.setVisibility(View.VISIBLE);
            } else {

                optionsList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Validate the form, and if successful, return to the calling Activity
     */
    final void addItemToCart() {
        // Repeated here because this method is package-visible and may be called without
        // validateAndAddToCart.
        if (clickedItem.soldOut == 1) {
            Toast.makeText(this, R.string.item_soldout, Toast.LENGTH_SHORT).show();
        } else {
            // Drink rules apply to MIXER_BUILT items and to items with alcohol set to 1. Without
            // the saved flag, a warning with ItemDialogOkListener is shown instead of adding. With
            // the flag set, an over-limit cart shows the drink-limit dialog instead.
            if ("MIXER_BUILT".equals(clickedItem.type)
                    || clickedItem.alcohol == 1) {
                boolean cartIdSaved = AppUtils.isSavedFlagSet(ItemDetailsActivity.this);
                if (cartIdSaved) {
                    boolean overMaxLimit = AppUtils.isOverCartLimit(ItemDetailsActivity.this, counter, cartInfo);
                    if (overMaxLimit) {
                        DialogHelper.showDrinkLimitDialog(ItemDetailsActivity.this, counter, cartInfo);
                        return;
                    }
                } else {
                    DialogHelper.showWarning(this, new ItemDialogOkListener(this));
                    return;
                }
            }
            // Only ticked options go in: the map is keyed by itemId and the list keeps order. For
            // example, options 11, 12 and 13 with 12 and 13 ticked give the map {12=true, 13=true}
            // and the list [12, 13]. A repeated itemId collapses in the map but appears twice in
            // the list.
            Hashtable<Long, Boolean> additionalItemMap = new Hashtable<Long, Boolean>();
            ArrayList<AdditionalItem> additionalItemList = new ArrayList<AdditionalItem>();


            if (clickedItem.additionalItems != null && clickedItem.additionalItems.size() > 0) {
                for (int i = 0; i < clickedItem.additionalItems.size(); i++) {
                    boolean selected = clickedItem.additionalItems.get(i).selected;
                    if (selected) {
                        additionalItemMap.put(clickedItem.additionalItems.get(i).itemId, true);
                        additionalItemList.add(clickedItem.additionalItems.get(i));
                    }
                }
            }
            // The last two ItemCart arguments are passed as null here.
            ItemCart itemCart = new ItemCart(clickedItem, additionalItemMap, additionalItemList, null, null);

            returnResult(itemCart);
        }
    }

    private void returnResult(ItemCart cart) {
        // cartQuantity on the returned item goes up by one per add, for example from 2 to 3.
        int adds = clickedItem.cartQuantity;
        adds++;
        clickedItem.cartQuantity = adds;

        // Flags are cleared only after addItemToCart has built the ItemCart from them, so the
        // clearing must stay after that step.
        if (clickedItem.additionalItems != null && clickedItem.additionalItems.size() > 0) {
            for (int i = 0; i < clickedItem.additionalItems.size(); i++) {
                clickedItem.additionalItems.get(i).selected = false;
            }
        }

        Intent ret = new Intent();
        ret.putExtra("single_item", clickedItem);
        ret.putExtra("item_cart", cart);
        // The caller receives both the updated item under "single_item" and the ItemCart under
        // "item_cart".
        setResult(RESULT_OK, ret);
        finish();
        // Called right after finish to suppress the exit animation.
        overridePendingTransition(0, 0);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Paired with finish so leaving by Back also has no exit animation.
        overridePendingTransition(0, 0);

    }

    /**
     * Login state changes need no handling on this screen.
     */
    @Override
    protected final void onLoggedOut() {

    }

    @Override
    protected final void onLoggedIn() {

    }

    /**
     * Nothing is held here that needs releasing.
     */
    @Override
    protected final void releaseResources() {

    }

    @Override
    protected final void onCartChanged(CartInfo cartInfo) {
        // Replaces the cartInfo that the drink-limit check uses on the next add.
        this.cartInfo = cartInfo;
    }

    @Override
    protected final void onSeatChanged(SeatInfo seatInfo) {
        // Only seatInfo is replaced; cartInfo.seat keeps the seat copied in onCreate.
        this.seatInfo = seatInfo;
    }

    /**
     * Messages are shown as the cart button's text.
     */
    @Override
    public final void onMessage(String msg) {
        ((TextView) findViewById(R.id.btn_actionbar_cart)).setText(msg);
    }

    @Override
    public final void onCartSaved(CartInfo cartInfo) {
        this.cartInfo = cartInfo;
    }

    @Override
    public final void onCartUpdated(CartInfo cartInfo) {
        this.cartInfo = cartInfo;
    }

    @Override
    public final void onUserChanged(User user) {

    }



    @Override
    public final void onConfirm() {
        // Confirming closes the sliding menu if it is open; otherwise it does nothing.
        if (slidingMenuHelper.slidingMenu.isMenuShowing()) {
            slidingMenuHelper.slidingMenu.showContent();
        }
    }
}
