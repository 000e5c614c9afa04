/*
 * Runs the venue ordering screen. It fetches the item list for the current stadium and counter,
 * counts the items by type into the stadium, picks a starting tab (Eat, build-a-drink or Merch)
 * and puts the matching fragment into the main container, giving it a shared argument bundle.
 * Fragments call back through the listener interfaces this activity implements. The activity then
 * stacks the mixer and garnish pickers, or passes cart changes to whichever cart, menu, merch or
 * build-drink fragment it finds by its class simple name used as a tag. The inherited fields
 * items, stadium, counter, seatInfo and cartInfo are the shared state that every bundle and detail
 * intent copies. Item-detail results come back through onActivityResult under request code 1023.
 */
package com.valtetro.android;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtetro.android.dialogs.PhoneNumberCallback;
import com.valtetro.android.dialogs.PhoneNumberRequester;
import com.valtetro.android.data.AdditionalItem;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.ItemCart;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.User;
import com.valtetro.android.fragments.BuildDrinkFragment;
import com.valtetro.android.fragments.CartFragment;
import com.valtetro.android.fragments.CartListener;
import com.valtetro.android.fragments.ItemSelectionCallback;
import com.valtetro.android.fragments.ItemSelectionListener;
import com.valtetro.android.fragments.MenuFragment;
import com.valtetro.android.fragments.MerchFragment;
import com.valtetro.android.fragments.PickGarnishFragment;
import com.valtetro.android.fragments.PickMixerFragment;
import com.valtetro.android.fragments.SelectMixerFragment;
import com.valtetro.android.rest.ApiManager;
import com.valtetro.android.adapter.ImageLoaderHelper;
import com.valtetro.android.adapter.ProgressDialogs;
import com.valtetro.android.views.RevolvingImageView;

import java.util.ArrayList;
import java.util.Random;

public class MainActivity extends MenuBaseActivity implements
        VenueDetailListener, PhoneNumberRequester, CartListener, ItemSelectionListener,
        ItemSelectionCallback {
    /**
     * Progress dialog opened by fetchItems. Both load outcomes dismiss it only while it is still
     * showing, so a dialog already closed is left alone. It is package-visible because the static
     * load helpers reach it through the activity argument.
     */
    Dialog loadingDialog;
    /**
     * Holds the caller between requestPhoneNumber and the permission result for request code 32.
     * It is cleared after one delivery, so each stored callback is answered at most once.
     */
    private PhoneNumberCallback phoneNumberCallback;

    /**
     * Launches ItemDetailsActivity with the current counter, stadium, seat, cart, the full item
     * list and the tapped item. Request code 1023 must stay equal to the check in
     * onActivityResult, which reads the changed item and cart entry back. Passing 0 and 0 to
     * overridePendingTransition removes the enter and exit animations.
     */
    static void openItemDetails(MainActivity activity, Item item) {
        Intent intent = new Intent(activity, ItemDetailsActivity.class);
        intent.putExtra("counter", activity.counter);
        intent.putExtra("stadium", activity.stadium);
        intent.putExtra("seat_info", activity.seatInfo);
        intent.putParcelableArrayListExtra("item", activity.items);
        intent.putExtra("clicked_item", item);
        intent.putExtra("cart_info", activity.cartInfo);
        activity.startActivityForResult(intent, 1023);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Static entry that re-runs fetchItems for the given activity, so each refresh opens a new
     * progress dialog and a new request.
     */
    static void refreshItems(MainActivity activity, VenueItemsCallback callback) {
        activity.fetchItems(callback);
    }

    /**
     * Failure path of a load. It dismisses the progress dialog first so the error dialog is not
     * hidden behind it. It then shows the message with a ProgressCallback that carries the same
     * activity and VenueItemsCallback.
     */
    static void showLoadError(MainActivity activity, String message, VenueItemsCallback callback) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        boolean debugLogging = SessionManager.getInstance(activity).settings.appetizeLogEnabled;
        AppUtils.showErrorDialog(message, activity, new ProgressCallback(activity, callback));
    }

    /**
     * Success path of a load. It replaces the activity's item list, fills each item's
     * additionalItemCount, tallies the type counts into the stadium, notifies the callback, and
     * saves the items for offline use when that setting is on.
     */
    static void handleItemsLoaded(MainActivity activity, ArrayList<Item> loadedItems,
                                  VenueItemsCallback callback) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // Assigned before the counting and the callback, so anything that reads activity.items
        // during onVenueLoaded sees the new list.
        activity.items = loadedItems;
        // Item logging runs only when the log setting is on and at least one item arrived.
        if (SessionManager.getInstance(activity).settings.appetizeLogEnabled && loadedItems != null
                && loadedItems.size() > 0) {
            new StringBuilder("Parsed ").append(loadedItems.size()).append(" Items");
            logItemCounts(loadedItems);
        }
        // A finished load closes an open sliding menu so the content is visible.
        if (activity.slidingMenuHelper.slidingMenu.isMenuShowing()) {
            activity.slidingMenuHelper.slidingMenu.showContent();
        }
        // These counts drive openDefaultTab's choice when the counter has no menuType. Example:
        // items typed FOOD, DRINK with alcohol 1, DRINK with alcohol 0 and MIXER give foodCount 1,
        // drinkCount 1, mixerCount 1 and merch and bundle 0. The alcoholic drink lands in no
        // bucket.
        int bundleCount = 0;
        int merchCount = 0;
        int drinkCount = 0;
        int foodCount = 0;
        int mixerCount = 0;
        for (int i = 0; i < loadedItems.size(); i++) {
            // additionalItemCount caches the size of additionalItems, and is 0 when that list is
            // null.
            if (loadedItems.get(i).additionalItems != null) {
                loadedItems.get(i).additionalItemCount = loadedItems.get(i).additionalItems.size();
            } else {
                loadedItems.get(i).additionalItemCount = 0;
            }
            int alcoholic = loadedItems.get(i).alcohol;
            // Type matching uses case-sensitive equals, so a type such as "food" counts in no
            // bucket. Each item can match at most one type.
            if ("MIXER".equals(loadedItems.get(i).type)) {
                mixerCount++;
            }
            if ("FOOD".equals(loadedItems.get(i).type)) {
                foodCount++;
            }
            // Only drinks whose alcohol flag is not 1 are counted as drinks.
            if ("DRINK".equals(loadedItems.get(i).type) && loadedItems.get(i).alcohol != 1) {
                drinkCount++;
            }
            if ("MERCH".equals(loadedItems.get(i).type)) {
                merchCount++;
            }
            if ("BUNDLE".equals(loadedItems.get(i).type)) {
                bundleCount++;
            }
        }
        // The counts overwrite the stadium's earlier values rather than adding to them, so a
        // refetch starts from fresh totals.
        activity.stadium.mixerCount = mixerCount;
        activity.stadium.foodCount = foodCount;
        activity.stadium.drinkCount = drinkCount;
        activity.stadium.merchCount = merchCount;
        activity.stadium.bundleCount = bundleCount;
        // A null callback is allowed; the counts and the offline save still happen.
        if (callback != null) {
            callback.onVenueLoaded(activity.stadium, loadedItems);
        }
        // When offline items are on, the list is saved under the stadium id, the counter id and
        // the seat id, or -1 when no seat is chosen.
        if (SessionManager.getInstance(activity).settings.itemsOfflineModeEnabled) {
            AppUtils.saveOfflineItems(activity, loadedItems, activity.stadium.identifier, activity.counter.identifier,
                    activity.seatInfo != null ? activity.seatInfo.id : -1L);
            // Image pre-download is checked only inside the offline branch, so it never runs with
            // offline items off. The list is copied into an array for the task's execute call.
            if (SessionManager.getInstance(activity).settings.itemsImagesOfflinePreDownloadEnabled) {
                Item[] itemArray = loadedItems.toArray(new Item[loadedItems.size()]);
                new ItemImagePrefetchTask(activity).execute(itemArray);
            }
        }
    }

    /**
     * Warns only when the cart holds at least one item. A null or empty cart does nothing, and
     * what happens after confirming is left to MainFinishCallback.
     */
    static void confirmLeaveWithCart(MainActivity activity) {
        if (activity.cartInfo != null && activity.cartInfo.items.size() > 0) {
            AppUtils.showWarningDialog(activity.getString(R.string.items_in_the_cart), activity,
                    new MainFinishCallback(activity));
        }
    }

    /**
     * Builds the screen in this order: layout, toolbar, logo, action-bar buttons, tinted tab
     * icons, venue image, promo carousel, then setupTabs. setupTabs comes last because selectTab
     * uses the icon drawables created above.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The main layout is set here only when the AppUtils app check passes or no sessionConfig
        // exists. Every findViewById below needs a layout to be present.
        if ((AppUtils.isAppetizeApp(this)) || (sessionConfig == null)) {
            setContentView(R.layout.main);
        }

        //Init Promotions If Necessary
        if (User.isLoggedIn(this)) {
            // Active promotions are loaded only for a logged-in user.
            this.loadActivePromos();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().getCustomView();
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().show();
        this.slidingMenuHelper.slidingMenu.setTouchModeAbove(1);

        // The root background and the later tints all come from the session store's styles, read
        // through SessionManager.
        findViewById(R.id.main_root).setBackgroundColor(SessionManager.getInstance(this).sessionStore.mainStyle.backgroundColor);

        findViewById(R.id.blacklogo).setVisibility(View.VISIBLE);
        String logoUrl = SessionManager.getInstance(this).sessionStore.mainStyle.logoUrl;
        // The logo button has three outcomes. With the built-in logo flag on, a dark or light
        // built-in drawable is shown, chosen by darkLogo. With the flag off and a non-empty
        // logoUrl, the remote logo loads through MainImageLoadingListener. Otherwise the button
        // turns transparent and shows the text Eat/Shop in the style's text color.
        if (SessionManager.getInstance(this).sessionStore.mainStyle.showAppetizeLogo) {
            if (SessionManager.getInstance(this).sessionStore.mainStyle.darkLogo) {
                ((Button) findViewById(R.id.blacklogo))
                        .setBackgroundResource(R.drawable.appetize_logo_black_small);
            } else {
                ((Button) findViewById(R.id.blacklogo))
                        .setBackgroundResource(R.drawable.appetize_logo_white_small);
            }
        } else {
            if (!SessionManager.getInstance(this).sessionStore.mainStyle.showAppetizeLogo && logoUrl != null &&
                    logoUrl.length() > 0) {
                ImageLoaderHelper.loadImageWithListener(this, logoUrl, new MainImageLoadingListener(this));
            } else {
                ((Button) findViewById(R.id.blacklogo))
                        .setBackgroundResource(android.R.color.transparent);
                ((Button) findViewById(R.id.blacklogo))
                        .setText("Eat/Shop");
                ((Button) findViewById(R.id.blacklogo)).setTextColor(SessionManager.getInstance(this).sessionStore.mainStyle.textColor);
            }
        }

        // Menu and cart buttons are shown and login is hidden on this screen.
        findViewById(R.id.btn_actionbar_menu_gray).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_actionbar_cart).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_actionbar_login).setVisibility(View.GONE);

        // The gray menu button gets MainCartButtonListener first. The branch below may replace
        // that listener or hide the button.
        findViewById(R.id.btn_actionbar_menu_gray).setOnClickListener(
                new MainCartButtonListener(this));
        findViewById(R.id.btn_actionbar_cart).setOnClickListener(new MainViewCartListener(this));

        // Outside the app build there are three layouts. With a sessionConfig, the menu button
        // stays, gets MainNoopClickListener and the custom close button is hidden. With only a
        // sessionState, the close button replaces the menu button. With neither, the whole toolbar
        // is hidden.
        if (!AppUtils.isAppetizeApp(this)) {
            if (sessionConfig != null) {
                findViewById(R.id.btn_actionbar_menu_gray).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_custom_close).setVisibility(View.GONE);
                findViewById(R.id.btn_actionbar_menu_gray)
                        .setOnClickListener(new MainNoopClickListener(this));
            } else {
                if (sessionState != null) {
                    findViewById(R.id.btn_actionbar_menu_gray).setVisibility(View.GONE);
                    findViewById(R.id.btn_custom_close).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_custom_close)
                            .setOnClickListener(new MainPrimaryActionListener(this));
                } else {
                    ((Toolbar) findViewById(R.id.actionBar)).setVisibility(View.GONE);
                }
            }
        }

        Drawable drawable;
        // The two-argument getDrawable with a null theme is used from API 22 on; older levels use
        // the single-argument form. The same split repeats for every icon below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            drawable = getResources().getDrawable(R.drawable.cart_checkout_gray, null);
        } else {
            drawable = getResources().getDrawable(R.drawable.cart_checkout_gray);
        }
        // The cart icon is tinted with the style's iconColor and set as the cart label's left
        // drawable.
        drawable.setColorFilter(AppUtils
                .createColorFilter(
                        SessionManager.getInstance(this).sessionStore.mainStyle.iconColor));
        ((TextView) findViewById(R.id.btn_actionbar_cart))
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        // Each tab has a plain and a selected icon. The plain icon is tinted with unselectedColor
        // and the selected one with selectedColor, and selectTab swaps between the pairs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            menuIcon = getResources().getDrawable(R.drawable.menu_icon, null);
        } else {
            menuIcon = getResources().getDrawable(R.drawable.menu_icon);
        }
        menuIcon.setColorFilter(AppUtils.createColorFilter(
                SessionManager.getInstance(this).sessionStore.tabStyle.unselectedColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            menuIconSelected = getResources().getDrawable(R.drawable.menu_icon_selected, null);
        } else {
            menuIconSelected = getResources().getDrawable(R.drawable.menu_icon_selected);
        }
        menuIconSelected.setColorFilter(AppUtils
                .createColorFilter(
                        SessionManager.getInstance(this).sessionStore.tabStyle.selectedColor));
        // Each tab's separator and button text get both colors, so their selected state alone
        // picks the shown color.
        AppUtils
                .setViewColors(findViewById(R.id.sep11),
                        SessionManager.getInstance(this).sessionStore.tabStyle.selectedColor,
                        SessionManager.getInstance(this).sessionStore.tabStyle.unselectedColor);
        AppUtils.setButtonTextColors((Button) findViewById(R.id.btn_menu),
                SessionManager.getInstance(this).sessionStore.tabStyle.selectedColor,
                SessionManager.getInstance(this).sessionStore.tabStyle.unselectedColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            buildIcon = getResources().getDrawable(R.drawable.build_icon, null);
        } else {
            buildIcon = getResources().getDrawable(R.drawable.build_icon);
        }
        buildIcon.setColorFilter(AppUtils.createColorFilter(
                SessionManager.getInstance(this).sessionStore.tabStyle.unselectedColor));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            buildIconSelected = getResources().getDrawable(R.drawable.build_icon_selected, null);
        } else {
            buildIconSelected = getResources().getDrawable(R.drawable.build_icon_selected);
        }
        buildIconSelected.setColorFilter(AppUtils
                .createColorFilter(
                        SessionManager.getInstance(this).sessionStore.tabStyle.selectedColor));
        AppUtils
                .setViewColors(findViewById(R.id.sep12),
                        SessionManager.getInstance(this).sessionStore.tabStyle.selectedColor,
                        SessionManager.getInstance(this).sessionStore.tabStyle.unselectedColor);
        AppUtils.setButtonTextColors((Button) findViewById(R.id.btn_drink),
                SessionManager.getInstance(this).sessionStore.tabStyle.selectedColor,
                SessionManager.getInstance(this).sessionStore.tabStyle.unselectedColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            merchIcon = getResources().getDrawable(R.drawable.merch, null);
        } else {
            merchIcon = getResources().getDrawable(R.drawable.merch);
        }
        // The plain merch icon gets a MULTIPLY color filter built directly from the color, while
        // the other icons use AppUtils.createColorFilter.
        merchIcon.setColorFilter(
                SessionManager.getInstance(this).sessionStore.tabStyle.unselectedColor,
                PorterDuff.Mode.MULTIPLY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            merchIconSelected = getResources().getDrawable(R.drawable.merch_selected, null);
        } else {
            merchIconSelected = getResources().getDrawable(R.drawable.merch_selected);
        }
        merchIconSelected.setColorFilter(AppUtils
                .createColorFilter(
                        SessionManager.getInstance(this).sessionStore.tabStyle.selectedColor));
        AppUtils
                .setViewColors(findViewById(R.id.sep13),
                        SessionManager.getInstance(this).sessionStore.tabStyle.selectedColor,
                        SessionManager.getInstance(this).sessionStore.tabStyle.unselectedColor);
        AppUtils.setButtonTextColors((Button) findViewById(R.id.btn_merch),
                SessionManager.getInstance(this).sessionStore.tabStyle.selectedColor,
                SessionManager.getInstance(this).sessionStore.tabStyle.unselectedColor);

        // Action-bar colors are applied after all the tab tints are set.
        applyActionBarColors();

        // event_stub is the placeholder image in both branches. When the counter has no non-empty
        // image URL, a null URL is passed and only the stub is given.
        if (counter != null && counter.imageUrl != null && counter.imageUrl.length() > 0) {
            ImageLoaderHelper.displayImage(this, counter.imageUrl,
                    ((ImageView) findViewById(R.id.venue_image)),
                    R.drawable.event_stub);
        } else {
            ImageLoaderHelper.displayImage(this, null,
                    ((ImageView) findViewById(R.id.venue_image)), R.drawable.event_stub);
        }

        // The carousel is optional in the layout. When present, it shows only items flagged
        // promoted from the items already held at creation.
        revolvingImageView = (RevolvingImageView) findViewById(R.id.revolving_imageview);
        if (revolvingImageView != null) {
            ArrayList<Item> items = this.items;
            ArrayList<Item> promoItems;
            promoItems = new ArrayList<Item>();
            // A null or empty item list leaves promoItems empty, which hides the carousel.
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).promoted) {
                        promoItems.add(items.get(i));
                    }
                }
            }
            LinearLayout.LayoutParams layoutParams;
            // This cast needs btn_layout's params to be LinearLayout params. The params are set
            // back after the margin change so the view picks them up.
            layoutParams =
                    (LinearLayout.LayoutParams) ((LinearLayout) findViewById(R.id.btn_layout))
                            .getLayoutParams();
            new StringBuilder("***********InitViews: ").append(promoItems.size());

            // Example: 5 items with 2 promoted show the carousel holding those 2, and the tab row
            // gets a 4dp left margin. No promoted items hide the carousel, and the tab row gets
            // 33dp on both sides.
            if (promoItems.size() > 0) {
                revolvingImageView.setVisibility(View.VISIBLE);
                revolvingImageView.items = promoItems;
                revolvingImageView.refresh();

                layoutParams.setMargins(AppUtils.dipToPixels(4, this), 0, 0, 0);
            } else {
                revolvingImageView.setVisibility(View.GONE);

                layoutParams.setMargins(AppUtils.dipToPixels(33, this), 0,
                        AppUtils.dipToPixels(33, this), 0);
            }
            ((LinearLayout) findViewById(R.id.btn_layout)).setLayoutParams(layoutParams);

            // Tapping the carousel goes to CartClickListener.
            revolvingImageView.setOnClickListener(new CartClickListener(this));
        }

        // Runs last so the tab icons and the item list are ready when the default tab is selected.
        setupTabs();
    }

    /**
     * Set in onCreate; it stays null when the layout has no carousel view.
     */
    RevolvingImageView revolvingImageView = null;
    /**
     * Tab icon pairs created and tinted in onCreate. selectTab reads them, so it must not run
     * before onCreate fills them.
     */
    private Drawable buildIcon;
    private Drawable buildIconSelected;
    private Drawable merchIcon;
    private Drawable menuIcon;
    private Drawable menuIconSelected;
    private Drawable merchIconSelected;

    /**
     * Shows only the tabs that have matching items, wires the three tab click listeners, then
     * opens the default tab from the current items. onLoadingChanged(true) runs it again, which
     * replaces the shown fragment.
     */
    private void setupTabs() {
        updateTabVisibility();

        findViewById(R.id.btn_menu_layout).setOnClickListener(new MenuActionClickListener(this));
        findViewById(R.id.btn_drink_layout)
                .setOnClickListener(new MenuActionClickListenerAlt(this));
        findViewById(R.id.btn_merch_layout).setOnClickListener(new MainCartListener(this));

        openDefaultTab(items);
    }

    /**
     * Created with the activity. It is only attached to broadcasts between onStart and onStop.
     */
    private BroadcastReceiver checkoutReceiver = new CheckoutCompleteReceiver(this);

    /**
     * Registers the checkout receiver with the local broadcast manager for the single action
     * below. Paired with onStop, so the receiver only runs while the activity is started.
     */
    @Override
    public void onStart() {
        super.onStart();

        LocalBroadcastManager broadcastManager;
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.appetizeapp.android.checkout_complete");
        broadcastManager.registerReceiver(checkoutReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregisters in onStop to match the registration in onStart, so a stopped screen gets no
        // checkout broadcasts.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(checkoutReceiver);
    }

    @Override
    public final void onVenueSelected(VenueItemsCallback callback) {
        // A venue choice triggers a full item fetch with a progress dialog.
        fetchItems(callback);
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        // true rebuilds the tabs and reopens the default fragment; false only refreshes which tabs
        // are visible.
        if (isLoading) {
            setupTabs();
        } else {
            updateTabVisibility();
        }
    }

    /**
     * Stores the callback, then asks for READ_PHONE_STATE with request code 32; the answer comes
     * in onRequestPermissionsResult. A second call before that result replaces the stored
     * callback, so only the latest caller is answered.
     */
    @Override
    public final void requestPhoneNumber(PhoneNumberCallback callback) {
        this.phoneNumberCallback = callback;
        ActivityCompat
                .requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        32);
    }

    /**
     * Only request code 32 is handled. The permission is checked again instead of reading
     * grantResults. A denied permission gives the callback an empty string. getLine1Number can
     * also return null when the number is unknown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 32:
                if (phoneNumberCallback != null) {
                    String phoneNumber = "";
                    //If permission has been granted
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        TelephonyManager tMgr = (TelephonyManager) this.getSystemService(this.TELEPHONY_SERVICE);
                        phoneNumber = tMgr.getLine1Number();
                    }

                    phoneNumberCallback.onPhoneNumber(phoneNumber);
                    // Cleared so a later permission result with no new request calls no one.
                    phoneNumberCallback = null;
                }
                break;
        }

    }

    /**
     * Shows a progress dialog, then requests the item list with the api token from the settings.
     * seatRequired 0 or 2 uses the seatless call. Any other value, for example 1, sends section,
     * row and seat as strings, so seatInfo must then be non-null.
     */
    private void fetchItems(final VenueItemsCallback callback) {
        loadingDialog = ProgressDialogs.showProgressDialog(this, "Please wait.");

        if (stadium.seatRequired != 0 && stadium.seatRequired != 2) {
            // The seat request replies to ItemsResponseHandler and the seatless one to
            // VenueResponseHandler; both get the same callback.
            ApiManager.getVenueApi(this)
                    .getAllItemsWithSeat(String.valueOf(stadium.identifier),
                            String.valueOf(seatInfo.section), String.valueOf(seatInfo.row),
                            String.valueOf(seatInfo.seat), String.valueOf(counter.identifier),
                            SessionManager.getInstance(this).settings.apiToken,
                            new ItemsResponseHandler(this, callback));
        } else {
            ApiManager.getVenueApi(this)
                    .getAllItemsWithoutSeat(String.valueOf(stadium.identifier), String.valueOf(counter.identifier),
                            SessionManager.getInstance(this).settings.apiToken,
                            new VenueResponseHandler(this, callback));
        }
    }

    /**
     * Recounts by type for the logging path and also rewrites additionalItemCount the same way
     * handleItemsLoaded does. The alcohol tally counts every item with alcohol 1 whatever its
     * type, while the drink tally leaves them out. So an alcoholic DRINK is counted only as
     * alcohol.
     */
    private static void logItemCounts(ArrayList<Item> items) {
        int foodItemCount = 0;
        int drinkItemCount = 0;
        int mixerCount = 0;
        int alcoholCount = 0;
        int merchItemCount = 0;
        int mealsCount = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).additionalItems != null) {
                items.get(i).additionalItemCount = items.get(i).additionalItems.size();
            } else {
                items.get(i).additionalItemCount = 0;
            }

            if (items.get(i).alcohol == 1) {
                alcoholCount++;
            }
            if ("MIXER".equals(items.get(i).type)) {
                mixerCount++;
            }
            if ("FOOD".equals(items.get(i).type)) {
                foodItemCount++;
            }
            if ("DRINK".equals(items.get(i).type) && (items.get(i).alcohol != 1)) {
                drinkItemCount++;
            }
            if ("MERCH".equals(items.get(i).type)) {
                merchItemCount++;
            }
            if ("BUNDLE".equals(items.get(i).type)) {
                mealsCount++;
            }
        }
        new StringBuilder("Parsed ").append(foodItemCount).append(" Food Items");
        new StringBuilder("Parsed ").append(drinkItemCount).append(" Drink Items");
        new StringBuilder("Parsed ").append(alcoholCount).append(" Alcohol Items");
        new StringBuilder("Parsed ").append(mixerCount).append(" Mixer Items");
        new StringBuilder("Parsed ").append(merchItemCount).append(" Merch Items");
        new StringBuilder("Parsed ").append(mealsCount).append(" Meals Items");
    }

    /**
     * A counter with vendorType 1 is merch-only. It opens Merch when a merch item exists;
     * otherwise a blocking alert is shown and ExitHandler handles it. Other counters choose by
     * menuType. The vendorType check uses the items argument, while the menuType checks read
     * this.items; setupTabs passes this.items, so there both agree.
     */
    final void openDefaultTab(ArrayList<Item> items) {
        if ((counter != null) && (counter.vendorType == 1)) {
            if ((items == null) || (items.size() <= 0) || !hasMerchItem(items)) {
                AppUtils.showBlockingAlert(getString(
                        R.string.appetize_vendor_type_server_no_vendors_error_text), this,
                        new ExitHandler(this));
            } else {
                selectTab(MenuAction.MERCH);
                showMerchFragment();
            }
            return;
        }

        // With no menuType, the stadium counts from handleItemsLoaded decide, in the order food or
        // drink, then merch, then mixer. When all are zero no fragment is opened.
        if (counter.menuType == null) {
            if ((stadium.foodCount > 0) || (stadium.drinkCount > 0)) {
                selectTab(MenuAction.MENU);
                showMenuFragment();
            } else if (stadium.merchCount > 0) {
                selectTab(MenuAction.MERCH);
                showMerchFragment();
            } else if (stadium.mixerCount > 0) {
                selectTab(MenuAction.BUILD_DRINK);
                showBuildDrinkFragment();
            }
        } else if ("MERCH".equalsIgnoreCase(counter.menuType) &&
                (AppUtils.containsMerch(this.items))) {
            selectTab(MenuAction.MERCH);
            showMerchFragment();
        } else if ("MIXER".equalsIgnoreCase(counter.menuType) && (AppUtils.containsMixer(this.items))) {
            selectTab(MenuAction.BUILD_DRINK);
            showBuildDrinkFragment();
        } else if (counter.menuType.length() == 0 || AppUtils.containsFoodOrDrink(this.items)) {
            selectTab(MenuAction.MENU);
            showMenuFragment();
        } else {
            AppUtils.showBlockingAlert(
                    getString(R.string.appetize_vendor_type_server_no_vendors_error_text), this,
                    new ExitHandlerAlt(this));
        }
    }

    /**
     * Starts from a weight of 3 and subtracts 1 per hidden tab, so the visible tabs share the row
     * evenly. Example: food and merch with no mixers give weightSum 2 and the row stays. Merch
     * alone gives 1 and the whole row is hidden, as one tab needs no switcher. With no stadium
     * nothing changes; with no items the row is hidden.
     */
    private void updateTabVisibility() {
        if (stadium != null) {
            if (items != null) {
                boolean eat = hasFoodOrDrinkItems();
                boolean merch = hasMerchItem(items);
                boolean mix = hasMixerItem();

                float weightSum = 3.0f;
                if (eat) {
                    findViewById(R.id.btn_menu_layout).setVisibility(View.VISIBLE);
                } else {
                    weightSum -= 1;
                    findViewById(R.id.btn_menu_layout).setVisibility(View.GONE);
                }

                if (mix) {
                    findViewById(R.id.btn_drink_layout).setVisibility(View.VISIBLE);
                } else {
                    weightSum -= 1;
                    findViewById(R.id.btn_drink_layout).setVisibility(View.GONE);
                }

                if (merch) {
                    findViewById(R.id.btn_merch_layout).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.btn_merch_layout).setVisibility(View.GONE);
                    weightSum -= 1;
                }

                ((LinearLayout) findViewById(R.id.btn_layout)).setWeightSum(weightSum);

                // Also catches 0, when no tab has items.
                if ((int) weightSum <= 1) {
                    findViewById(R.id.btn_layout).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.btn_layout).setVisibility(View.VISIBLE);
                }
            } else {
                findViewById(R.id.btn_layout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces whatever sits in simple_fragment with a MenuFragment tagged by its class simple
     * name. That tag is how onCartChanged, onActivityResult and onBackPressed find it later. The
     * bundle captures the state at this moment.
     */
    final void showMenuFragment() {
        ((Button) findViewById(R.id.blacklogo)).setText("Eat");
        MenuFragment fragment = new MenuFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("item", items);
        bundle.putParcelable("counter", counter);
        bundle.putParcelable("stadium", stadium);
        bundle.putParcelable("seat_info", seatInfo);
        bundle.putParcelable("cart_info", cartInfo);
        fragment.setArguments(bundle);

        // commitAllowingStateLoss lets this run after the state is saved, but the change can be
        // lost if the activity is then restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.simple_fragment,
                fragment, MenuFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Same replacement as showMenuFragment for the build-drink tab; the logo text still reads Eat.
     */
    final void showBuildDrinkFragment() {
        ((Button) findViewById(R.id.blacklogo)).setText("Eat");
        BuildDrinkFragment fragment = new BuildDrinkFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("item", items);
        bundle.putParcelable("counter", counter);
        bundle.putParcelable("stadium", stadium);
        bundle.putParcelable("seat_info", seatInfo);
        bundle.putParcelable("cart_info", cartInfo);
        fragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.simple_fragment,
                fragment, BuildDrinkFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Same replacement for the merch tab; the logo text switches to Shop.
     */
    final void showMerchFragment() {
        MerchFragment fragment = new MerchFragment();
        Bundle bundle = new Bundle();
        ((Button) findViewById(R.id.blacklogo)).setText("Shop");
        bundle.putParcelableArrayList("item", items);
        bundle.putParcelable("counter", counter);
        bundle.putParcelable("stadium", stadium);
        bundle.putParcelable("seat_info", seatInfo);
        bundle.putParcelable("cart_info", cartInfo);
        fragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.simple_fragment,
                fragment, MerchFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * Marks one of the three tab buttons and separators as selected and swaps in that tab's
     * selected icon, putting the plain icons on the others. An action matching none of the three
     * MenuAction constants changes nothing.
     */
    public final void selectTab(int action) {
        if (action == MenuAction.MENU) {
            findViewById(R.id.btn_menu).setSelected(true);
            findViewById(R.id.btn_drink).setSelected(false);
            findViewById(R.id.btn_merch).setSelected(false);
            ((Button) findViewById(R.id.btn_menu)).setCompoundDrawablesWithIntrinsicBounds(null,
                    menuIconSelected, null, null);
            ((Button) findViewById(R.id.btn_drink)).setCompoundDrawablesWithIntrinsicBounds(null,
                    buildIcon, null, null);
            ((Button) findViewById(R.id.btn_merch)).setCompoundDrawablesWithIntrinsicBounds(null,
                    merchIcon, null, null);
            findViewById(R.id.sep11).setSelected(true);
            findViewById(R.id.sep12).setSelected(false);
            findViewById(R.id.sep13).setSelected(false);
        } else if (action == MenuAction.BUILD_DRINK) {
            findViewById(R.id.btn_menu).setSelected(false);
            findViewById(R.id.btn_drink).setSelected(true);
            findViewById(R.id.btn_merch).setSelected(false);
            ((Button) findViewById(R.id.btn_menu)).setCompoundDrawablesWithIntrinsicBounds(null,
                    menuIcon, null, null);
            ((Button) findViewById(R.id.btn_drink)).setCompoundDrawablesWithIntrinsicBounds(null,
                    buildIconSelected, null, null);
            ((Button) findViewById(R.id.btn_merch)).setCompoundDrawablesWithIntrinsicBounds(null,
                    merchIcon, null, null);
            findViewById(R.id.sep11).setSelected(false);
            findViewById(R.id.sep12).setSelected(true);
            findViewById(R.id.sep13).setSelected(false);
        } else if (action == MenuAction.MERCH) {
            findViewById(R.id.btn_menu).setSelected(false);
            findViewById(R.id.btn_drink).setSelected(false);
            findViewById(R.id.btn_merch).setSelected(true);
            ((Button) findViewById(R.id.btn_menu)).setCompoundDrawablesWithIntrinsicBounds(null,
                    menuIcon, null, null);
            ((Button) findViewById(R.id.btn_drink)).setCompoundDrawablesWithIntrinsicBounds(null,
                    buildIcon, null, null);
            ((Button) findViewById(R.id.btn_merch)).setCompoundDrawablesWithIntrinsicBounds(null,
                    merchIconSelected, null, null);
            findViewById(R.id.sep11).setSelected(false);
            findViewById(R.id.sep12).setSelected(false);
            findViewById(R.id.sep13).setSelected(true);
        }
    }

    /**
     * Adds a SelectMixerFragment over the current fragment in simple_fragment instead of replacing
     * it, and puts it on the back stack so Back reveals the tab fragment again. Its tag lets
     * onMixerSelected, onItemAdded and onBackPressed find it.
     */
    @Override
    public final void onItemChosen(Item item, ArrayList<Item> mixers) {
        SelectMixerFragment selectMixerFragment = new SelectMixerFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("item", items);
        bundle.putParcelable("counter", counter);
        bundle.putParcelable("stadium", stadium);
        bundle.putParcelable("seat_info", seatInfo);
        bundle.putParcelable("cart_info", cartInfo);
        bundle.putParcelable("selected_item", item);
        bundle.putParcelableArrayList("mixer_item", mixers);
        selectMixerFragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.simple_fragment, selectMixerFragment,
                SelectMixerFragment.class.getSimpleName());
        transaction.addToBackStack(SelectMixerFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Stacks a PickMixerFragment in the full_fragment container, with the given mixers, on the
     * back stack.
     */
    @Override
    public final void onMixersChanged(ArrayList<Item> mixers) {
        PickMixerFragment pickMixerFragment = new PickMixerFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("item", items);
        bundle.putParcelable("counter", counter);
        bundle.putParcelable("stadium", stadium);
        bundle.putParcelable("seat_info", seatInfo);
        bundle.putParcelable("cart_info", cartInfo);
        bundle.putParcelableArrayList("mixer_item", mixers);
        pickMixerFragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.full_fragment, pickMixerFragment,
                PickMixerFragment.class.getSimpleName());
        transaction.addToBackStack(PickMixerFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Stacks a PickGarnishFragment in full_fragment with the unselected and selected
     * additional-item lists.
     */
    @Override
    public final void onGarnishesChanged(ArrayList<AdditionalItem> unselected,
                                         ArrayList<AdditionalItem> selected) {
        PickGarnishFragment pickGarnishFragment = new PickGarnishFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("item", items);
        bundle.putParcelable("counter", counter);
        bundle.putParcelable("stadium", stadium);
        bundle.putParcelable("seat_info", seatInfo);
        bundle.putParcelable("cart_info", cartInfo);
        bundle.putParcelableArrayList("unselected_additional_items", unselected);
        bundle.putParcelableArrayList("selected_additional_items", selected);
        pickGarnishFragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.full_fragment, pickGarnishFragment,
                PickGarnishFragment.class.getSimpleName());
        transaction.addToBackStack(PickGarnishFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing when no SelectMixerFragment is attached. The mixer image is loaded only when
     * the first image URL is non-empty. Otherwise the drawable its image name names is shown.
     */
    @Override
    public final void onMixerSelected(Item mixer) {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(SelectMixerFragment.class.getSimpleName());
        if (fragment != null) {
            SelectMixerFragment selectMixerFragment = (SelectMixerFragment) fragment;
            // selectedMixer and mixerSelected are set before totalCost is called, and the fallback
            // drawable below reads selectedMixer.
            selectMixerFragment.selectedMixer = mixer;
            selectMixerFragment.mixerSelected = true;
            // The add button is hidden and the minus button shown, marking a mixer as chosen.
            selectMixerFragment.rootView.findViewById(R.id.btn_add).setVisibility(View.GONE);
            selectMixerFragment.rootView.findViewById(R.id.btn_minus).setVisibility(View.VISIBLE);
            // Formatted to two decimals with String.format, which uses the default locale, so some
            // locales show a comma.
            String totalCost = String.format("%.2f", selectMixerFragment.totalCost());
            ((TextView) selectMixerFragment.rootView.findViewById(R.id.total_cost)).setText("$" + totalCost);
            selectMixerFragment.rootView.findViewById(R.id.mixer_image).setVisibility(View.VISIBLE);
            selectMixerFragment.rootView.findViewById(R.id.label_mixer_cost).setVisibility(View.VISIBLE);
            if (mixer.images != null && mixer.images.size() > 0 && mixer.images.get(0).url.length() > 0) {
                ImageLoaderHelper.displayImage(selectMixerFragment.context, mixer.images.get(0).url,
                        (ImageView) selectMixerFragment.rootView.findViewById(R.id.mixer_image), 0);
            } else {
                // No image for the mixer: show the drawable its image name names
                ((ImageView) selectMixerFragment.rootView.findViewById(R.id.mixer_image))
                        .setImageDrawable(AppUtils.loadDrawableByName(
                                selectMixerFragment.selectedMixer.imageName, selectMixerFragment.context));
            }
            ((TextView) selectMixerFragment.rootView.findViewById(R.id.label_add_mixer)).setText(mixer.name);
            ((TextView) selectMixerFragment.rootView.findViewById(R.id.label_mixer_cost)).setText("$" + mixer.price);
        }
    }

    @Override
    public final void onItemAdded(AdditionalItem item, ArrayList<AdditionalItem> unselected,
                                  ArrayList<AdditionalItem> selected) {
        // Passes the garnish change to an attached SelectMixerFragment. With none attached the
        // change is dropped.
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(SelectMixerFragment.class.getSimpleName());
        if (fragment != null) {
            ((SelectMixerFragment) fragment).updateAdditionalItems(item, unselected, selected);
        }
    }

    /**
     * Acts only when a CartFragment is attached and edits that fragment's cartInfo. When
     * needsReset is true it resets the cart and refreshes the promo UI first, then adds the entry
     * and redraws the list, totals and checkout buttons.
     */
    @Override
    public final void onCartAdded(ItemCart cart) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
        if (fragment != null) {
            CartFragment cartFragment = (CartFragment) fragment;
            if (cartFragment.cartInfo.needsReset()) {
                cartFragment.cartInfo.reset();
                cartFragment.updatePromoUi();
            }
            cartFragment.cartInfo.addItem(cart);
            cartFragment.cartAdapter.notifyDataSetChanged();
            cartFragment.updateTotals();
            cartFragment.updateCheckoutButtons();
        }
    }

    /**
     * Mirrors onCartAdded with removeItem: the same attach check, reset-first step and redraw
     * order.
     */
    @Override
    public final void onCartRemoved(ItemCart cart) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
        if (fragment != null) {
            CartFragment cartFragment = (CartFragment) fragment;
            if (cartFragment.cartInfo.needsReset()) {
                cartFragment.cartInfo.reset();
                cartFragment.updatePromoUi();
            }
            cartFragment.cartInfo.removeItem(cart);
            cartFragment.cartAdapter.notifyDataSetChanged();
            cartFragment.updateTotals();
            cartFragment.updateCheckoutButtons();
        }
    }

    /**
     * Appends the entry straight to the cart list and adjusts the subtotal by its price, instead
     * of going through addItem. MIXER_BUILT entries are not added here and only trigger the
     * redraw.
     */
    @Override
    public final void onCartUpdated(ItemCart itemCart) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
        if (fragment != null) {
            CartFragment cartFragment = (CartFragment) fragment;
            if (cartFragment.cartInfo.needsReset()) {
                cartFragment.cartInfo.reset();
                cartFragment.updatePromoUi();
            }
            CartInfo info = cartFragment.cartInfo;
            if (!itemCart.item.type.equals("MIXER_BUILT")) {
                // Gives an entry with additional items a random group id from 0 to 99; an entry
                // without them keeps its existing groupId.
                int groupId = new Random().nextInt(100);
                if (itemCart.additionalItems != null && itemCart.additionalItems.size() > 0) {
                    itemCart.groupId = groupId;
                }
                info.items.add(itemCart);
                info.adjustSubtotal(itemCart.getPrice(), true);
            }
            cartFragment.cartAdapter.notifyDataSetChanged();
            cartFragment.updateTotals();
            cartFragment.updateCheckoutButtons();
        }
    }

    @Override
    protected final void onLoggedOut() {
        // The account menu is refreshed on logout only when the AppUtils app check passes.
        if (AppUtils.isAppetizeApp(this)) {
            refreshAccountMenu();
        }
    }

    @Override
    protected final void onLoggedIn() {
    }

    @Override
    protected final void releaseResources() {
    }

    /**
     * Handles only the item-details result: request code 1023, RESULT_OK and non-null data. The
     * changed item replaces the first item with the same id, and the cart entry goes to
     * onCartAdded. Cart and items then go to the first tab fragment found, checked Menu, Merch,
     * BuildDrink. super runs for every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == 1023) &&
                (data != null) && (resultCode == Activity.RESULT_OK)) {
            Item changedItem = data.getParcelableExtra("single_item");
            ItemCart itemToCart = data.getParcelableExtra("item_cart");
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).id == changedItem.id) {
                    items.set(i, changedItem);
                    break;
                }
            }

            onCartAdded(itemToCart);

            Fragment fragment = getSupportFragmentManager()
                    .findFragmentByTag(MenuFragment.class.getSimpleName());
            if (fragment != null) {
                ((MenuFragment) fragment).updateCartAndItems(cartInfo, items);
            } else {
                fragment = getSupportFragmentManager()
                        .findFragmentByTag(MerchFragment.class.getSimpleName());
                if (fragment != null) {
                    ((MerchFragment) fragment).updateCart(cartInfo, items);
                } else {
                    fragment = getSupportFragmentManager()
                            .findFragmentByTag(BuildDrinkFragment.class.getSimpleName());
                    if (fragment != null) {
                        ((BuildDrinkFragment) fragment).updateCart(cartInfo, items);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An open SelectMixerFragment handles Back itself. Otherwise, with a tab fragment attached and
     * a non-empty cart, a warning dialog with ExitCallback replaces leaving. With a null or empty
     * cart, or no tab fragment attached, normal Back handling runs.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(SelectMixerFragment.class.getSimpleName());
        if (fragment != null) {
            ((SelectMixerFragment) fragment).handleBack();
        } else {
            if (this instanceof MainActivity) {
                if ((getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName()) == null) &&
                        (getSupportFragmentManager().findFragmentByTag(MerchFragment.class.getSimpleName()) == null) &&
                        (getSupportFragmentManager().findFragmentByTag(BuildDrinkFragment.class.getSimpleName()) == null)) {
                    super.onBackPressed();
                } else {
                    if ((cartInfo != null) && (cartInfo.items.size() > 0)) {
                        AppUtils.showWarningDialog(getString(R.string.items_in_the_cart),
                                this, new ExitCallback(this));
                    } else {
                        super.onBackPressed();
                    }
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public final void onMessage(String text) {
        ((TextView) findViewById(R.id.btn_actionbar_cart)).setText(text);
    }

    /**
     * Rebuilds every item's cartQuantity from this.cartInfo, then refreshes the first tab fragment
     * found. Example: cart lines for item 7 with quantity 2 and item 9 with quantity 1 set those
     * items to 2 and 1 and all others to 0. If two lines share item 7, only the first line's
     * quantity is used because of the break.
     */
    @Override
    public final void onCartChanged(CartInfo cartInfo) {
        // Zeroing first means items removed from the cart drop back to 0.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).cartQuantity = 0;
        }
        if (this.cartInfo.items != null && this.cartInfo.items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                for (int j = 0; j < this.cartInfo.items.size(); j++) {
                    if (items.get(i).id == this.cartInfo.items.get(j).item.id) {
                        items.get(i).cartQuantity = this.cartInfo.items.get(j).quantity;
                        break;
                    }
                }
            }
        }

        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag(MenuFragment.class.getSimpleName());
        if (fragment != null) {
            ((MenuFragment) fragment).updateCartAndItems(this.cartInfo, items);
            return;
        }

        fragment = getSupportFragmentManager().findFragmentByTag(MerchFragment.class.getSimpleName());
        if (fragment != null) {
            ((MerchFragment) fragment).updateCart(this.cartInfo, items);
            return;
        }

        fragment = getSupportFragmentManager().findFragmentByTag(BuildDrinkFragment.class.getSimpleName());
        if (fragment != null) {
            ((BuildDrinkFragment) fragment).updateCart(this.cartInfo, items);
        }
    }

    /**
     * Assigns this.cartInfo to the first tab fragment found, checked Menu, Merch, BuildDrink.
     * Nothing is redrawn here.
     */
    @Override
    public final void onCartUpdated(CartInfo cartInfo) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());
        if (fragment != null) {
            ((MenuFragment) fragment).cartInfo = this.cartInfo;
            return;
        }

        fragment = getSupportFragmentManager().findFragmentByTag(MerchFragment.class.getSimpleName());
        if (fragment != null) {
            ((MerchFragment) fragment).cartInfo = this.cartInfo;
            return;
        }

        fragment = getSupportFragmentManager().findFragmentByTag(BuildDrinkFragment.class.getSimpleName());
        if (fragment != null) {
            ((BuildDrinkFragment) fragment).cartInfo = this.cartInfo;
        }
    }

    /**
     * Gives the new seat to the first tab fragment found, in the same order. The activity's own
     * seatInfo is not changed here.
     */
    @Override
    protected final void onSeatChanged(SeatInfo seatInfo) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());
        if (fragment != null) {
            ((MenuFragment) fragment).seatInfo = seatInfo;
            return;
        }

        fragment = getSupportFragmentManager().findFragmentByTag(MerchFragment.class.getSimpleName());
        if (fragment != null) {
            ((MerchFragment) fragment).seatInfo = seatInfo;
            return;
        }

        fragment = getSupportFragmentManager().findFragmentByTag(BuildDrinkFragment.class.getSimpleName());
        if (fragment != null) {
            ((BuildDrinkFragment) fragment).seatInfo = seatInfo;
        }
    }

    @Override
    public final void onUserChanged(User user) {
        this.user = user;
    }

    @Override
    public final void onConfirm() {
        // Confirming closes the sliding menu if it is open.
        if (slidingMenuHelper.slidingMenu.isMenuShowing()) {
            slidingMenuHelper.slidingMenu.showContent();
        }
    }

    /**
     * Runs each time the activity is destroyed, so a recreated screen starts with the promo code
     * preference set to an empty string.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //Clear Any applied promo codes
        PrefsHelper.putString(this, "promo_code", "");
    }
}
