/*
 * Shows a counter's visible alcoholic drinks as a list where each tap changes a quantity, keeps a
 * CartInfo in step, and displays the running total on an instant-order button. Static helpers take
 * the activity as their first argument, so listener and callback classes can drive it. Tapping the
 * button calls startCheckout, which routes to a saved-card dialog, the payment profile screen or
 * login. Their results return through onActivityResult and lead to verifyCard, which asks for a
 * phone number before FastOrderUserStoredCallback continues. placeOrder starts the cart checkout,
 * and completeCheckout resets the cart and broadcasts completion. Quantity changes update the
 * items list, the cart, the total and the adapter together.
 */
package com.valtetro.android;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetro.android.adapter.ImageLoaderHelper;
import com.valtetro.android.adapter.ProgressDialogs;
import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.CheckoutEventDescriptor;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.ItemCart;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.TipOption;
import com.valtetro.android.data.User;
import com.valtetro.android.data.Venue;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

public class FastOrderActivity extends BaseActivity implements com.valtetro.android.dialogs.PhoneNumberRequester {

    /**
     * Holds the callback between requestPhoneNumber and the permission result; it is cleared after
     * one delivery.
     */
    private com.valtetro.android.dialogs.PhoneNumberCallback phoneNumberCallback;
    /**
     * Drinks shown in the list. It is replaced by the result of filterDrinks, so it becomes null
     * when no item qualifies.
     */
    ArrayList<Item> items;
    Venue venue;
    CartInfo cart;
    SeatInfo seatInfo;
    Counter counter;
    FastOrderItemAdapter adapter;
    private ListView itemList;
    private LinearLayout instantOrderLayout;
    private TextView totalText;
    private ProgressBar spinner;
    private Button logoutButton;
    private ImageView bannerLogo;
    private ImageView flashIcon;
    private TextView instantOrderText;
    /**
     * Progress dialog opened by placeOrder, kept on the activity so it stays reachable after
     * placeOrder returns.
     */
    Dialog dialog;

    SwipeRefreshLayout swipeRefresh;

    static void showMessage(FastOrderActivity activity, String message) {
        DialogHelper.showErrorDialog(activity, message);
    }

    static void startCardVerification(FastOrderActivity activity, String cardNumber, String cardDate) {
        activity.verifyCard(cardNumber, cardDate);
    }

    /**
     * Assigns first and then filters, because filterDrinks reads the items field rather than a
     * parameter.
     */
    static void updateItems(FastOrderActivity activity, ArrayList<Item> items) {
        activity.items = items;
        activity.items = activity.filterDrinks();
        activity.adapter.notifyDataSetChanged();
    }

    static void updateItemCount(FastOrderActivity activity, boolean plus, Item item) {
        activity.changeItemCount(plus, item);
    }

    /**
     * Shows a progress dialog, then hands the card details and the detected card type to the
     * cart's checkout. FastOrderConfirmCallback gets the card number, expiration date and user
     * along with the outcome.
     */
    static void placeOrder(FastOrderActivity activity, String cardNumber, String expirationDate) {
        activity.dialog = ProgressDialogs.showProgressDialog(activity, activity.getString(R.string.please_wait));
        // card type is only derived when a card number was given
        String cardType = cardNumber != null ? CardType.detectFromNumber(cardNumber).toString() : null;
        User user = new User(activity);
        activity.cart.startCheckout(activity, cardNumber, expirationDate, cardType,
                new FastOrderConfirmCallback(activity, cardNumber, user, expirationDate));
    }

    /**
     * Passes a null card number and date to verifyCard: the same phone-number path a newly entered
     * card takes, but with no new details.
     */
    static void verifyStoredCard(FastOrderActivity activity) {
        activity.verifyCard(null, null);
    }

    /**
     * Fills a CheckoutEventDescriptor only when a session listener is registered. The total uses
     * calculateGrandTotal with false, unlike the true that updateTotal passes.
     */
    static void trackCheckout(FastOrderActivity activity) {
        if (SessionManager.getInstance(activity).sessionListener != null) {
            User user = new User(activity);
            CheckoutEventDescriptor descriptor = new CheckoutEventDescriptor();
            descriptor.total = activity.cart.calculateGrandTotal(activity, false, null).doubleValue();
            descriptor.userId = user.userId;
            descriptor.counterId = activity.counter.identifier;
            Date date = new Date();
            // The timestamp is formatted in UTC. The trailing Z is a
            // literal character.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            descriptor.timestamp = format.format(date);
        }
    }

    /**
     * Resets the cart and logs the user out when getType returns 1. It then sends a local
     * broadcast that carries the cart under cart_info to any receivers registered for that action.
     */
    static void completeCheckout(FastOrderActivity activity) {
        activity.cart.reset();
        User user = new User(activity);
        if (user.getType() == 1) {
            user.logout(activity);
        }
        Intent intent = new Intent("com.appetizeapp.android.checkout_complete");
        intent.putExtra("cart_info", activity.cart);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * Zeroes the quantity of each listed item as well as resetting the cart, so the adapter rows
     * and the total both show an empty order.
     */
    static void clearCart(FastOrderActivity activity) {
        Iterator<Item> iterator = activity.items.iterator();
        while (iterator.hasNext()) {
            iterator.next().quantity = 0;
        }
        activity.cart.reset();
        activity.updateTotal();
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_order);
        Bundle extras = getIntent().getExtras();

        // Without extras, items, venue, counter and seat info stay null, and the cart is built
        // from those nulls.
        if (extras != null) {
            items = extras.getParcelableArrayList("item");
            venue = extras.getParcelable("stadium");
            counter = extras.getParcelable("counter");
            seatInfo = extras.getParcelable("seat_info");

        }
        // A new cart is created each time the activity is created, starting with no tip selected.
        cart = new CartInfo(TipOption.NOT_SELECTED, venue, counter, seatInfo);

        itemList = (ListView) this.findViewById(R.id.fast_item_list);
        instantOrderLayout = (LinearLayout) this.findViewById(R.id.btn_instant_order);
        logoutButton = (Button) this.findViewById(R.id.btn_logout);
        totalText = (TextView) this.findViewById(R.id.total_text);
        bannerLogo = (ImageView) this.findViewById(R.id.banner_logo);
        spinner = (ProgressBar) findViewById(R.id.spinner);
        flashIcon = (ImageView) this.findViewById(R.id.flash_icon);
        instantOrderText = ((TextView) this.findViewById(R.id.instant_order_text));


        //TOOLBAR
        setSupportActionBar((Toolbar) findViewById(R.id.actionBar));
        getSupportActionBar().getCustomView();
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().show();

        findViewById(R.id.main_root).setBackgroundColor(SessionManager.getInstance(this).sessionStore.actionBar.backgroundColor);
        findViewById(R.id.blacklogo).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_back_action_bar).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_back_action_bar).setOnClickListener(new FastOrderBackClickListener(this));

        // Picks the logo in three cases. A custom top bar uses a bundled black or white logo and
        // ignores the URL. Otherwise a non-empty logoUrl is loaded through
        // FastOrderImageLoadingListener. Failing both, the button shows text in the configured
        // logo text colour.
        String logoUrl = SessionManager.getInstance(this).sessionStore.actionBar.logoUrl;
        if (SessionManager.getInstance(this).sessionStore.actionBar.customTopBar) {
            //custom top bar - use logo and ignore the logo url
            if(SessionManager.getInstance(this).sessionStore.actionBar.blackLogo) {
                ((Button) findViewById(R.id.blacklogo)).setBackgroundResource(R.drawable.appetize_logo_black_small);
            } else {
                ((Button) findViewById(R.id.blacklogo)).setBackgroundResource(R.drawable.appetize_logo_white_small);
            }
        } else if (!SessionManager.getInstance(this).sessionStore.actionBar.customTopBar && logoUrl != null && logoUrl.length() > 0) {
            ImageLoaderHelper.loadImageWithListener(this, logoUrl, new FastOrderImageLoadingListener(this));
        } else {
            // no logo... set text
            ((Button) findViewById(R.id.blacklogo)).setBackgroundResource(android.R.color.transparent);
            ((Button) findViewById(R.id.blacklogo)).setText("Eat");
            ((Button) findViewById(R.id.blacklogo)).setTextColor(SessionManager.getInstance(this).sessionStore.actionBar.logoTextColor);
        }

        findViewById(R.id.btn_actionbar_menu_gray).setVisibility(View.GONE);
        findViewById(R.id.btn_actionbar_cart).setVisibility(View.GONE);
        findViewById(R.id.btn_actionbar_login).setVisibility(View.GONE);
        applyActionBarColors();

        findViewById(R.id.main_layout).setBackgroundColor(SessionManager.getInstance(this).sessionStore.content.backgroundColor);
        ((TextView)findViewById(R.id.total_text)).setTextColor(SessionManager.getInstance(this).sessionStore.content.textColor);

        Drawable flash;
        // The two-argument getDrawable is used from LOLLIPOP_MR1 upward; lower API levels fall
        // back to the single-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            flash = getResources().getDrawable(R.drawable.flash);
        } else {
            flash = getResources().getDrawable(R.drawable.flash, null);
        }
        // The flash icon and the instant-order text are both tinted with the action bar's accent
        // colour.
        flash.setColorFilter(AppUtils.createColorFilter(SessionManager.getInstance(this).sessionStore.actionBar.accentColor));
        flashIcon.setImageDrawable(flash);
        instantOrderText.setTextColor(SessionManager.getInstance(this).sessionStore.actionBar.accentColor);

        // Items from the extras are reduced to visible alcoholic drinks before the adapter is
        // attached.
        items = this.filterDrinks();
        adapter = new FastOrderItemAdapter(this);
        itemList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        slidingMenuHelper.slidingMenu.setMode(SlidingMenu.RIGHT);
        slidingMenuHelper.slidingMenu.setTouchModeAbove(2);
        swipeRefresh = (SwipeRefreshLayout) this.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(new FastOrderRefreshListener(this));


        instantOrderLayout.setOnClickListener(new FastOrderClickListener(this));
        logoutButton.setOnClickListener(new FastOrderLogoutClickListener(this));

        // Both buttons get rounded-rectangle backgrounds with an 8-pixel corner radius. Logout
        // uses the content button colour and instant order uses the checkout button colour.
        GradientDrawable logoutShape = new GradientDrawable();
        logoutShape.setColor(SessionManager.getInstance(this).sessionStore.content.buttonColor);
        logoutShape.setCornerRadius(8);
        logoutButton.setBackgroundDrawable(logoutShape);

        GradientDrawable instantOrderShape = new GradientDrawable();
        instantOrderShape.setColor(SessionManager.getInstance(this).sessionStore.checkout.buttonColor);
        instantOrderShape.setCornerRadius(8);
        instantOrderLayout.setBackgroundDrawable(instantOrderShape);


        // Loads the counter's image into the banner, passing account_info_background and
        // FastOrderImageListener to the loader helper.
        ImageLoaderHelper.displayImageWithListener(this,
                                                    counter.imageUrl,
                                                    bannerLogo,
                                                    R.drawable.account_info_background,
                                                    new FastOrderImageListener(this));

        // These refreshes run last, after every view they touch has been looked up and the cart
        // exists.
        updateLogoutButton();
        updateTotal();
    }

    @Override
    public void onBackPressed() {
       // Leaving with items in the cart first shows a warning, and FastOrderFinishCallback handles
       // the answer. An empty cart goes straight back.
       if (cart != null && cart.items.size() > 0) {
           AppUtils.showWarningDialog(getString(R.string.items_in_the_cart), this, new FastOrderFinishCallback(this));
       } else {
           super.onBackPressed();

       }
    }

    /**
     * Keeps items whose type is DRINK in any letter case, with alcohol equal to 1 and hidden equal
     * to 0; for example, a drink with hidden 1 is dropped. The list is created only on the first
     * match, so the method returns null rather than an empty list when nothing qualifies.
     */
    final ArrayList<Item> filterDrinks() {
        ArrayList<Item> drinks = null;
        for (Item item : items) {
            if (item.type.equalsIgnoreCase("DRINK") && item.alcohol == 1 && item.hidden == 0) {
                if (drinks == null) drinks = new ArrayList<Item>();
                drinks.add(item);
            }

        }
        return drinks;
    }

    /**
     * Takes one of three routes. A logged-in user with a saved card is offered that card. A
     * logged-in user without one goes to the payment profile. Anyone else goes to login with
     * checkout set, and request code 3001 brings them back here through onActivityResult.
     */
    final void startCheckout() {
        //Go straight to payment screen if already logged in
        if (User.isLoggedIn(FastOrderActivity.this)) {
            if (hasSavedCard()) {
                User user = new User(FastOrderActivity.this);
                DialogHelper.showUseSavedCardDialog(FastOrderActivity.this,
                        user.cardNumber,
                        new FastOrderActionCallbackAdapter(this));
            } else {
                //Go to payment screen if no card is on file
                openPaymentProfile();
            }
        } else { //Go to login screen

            Intent loginIntent = new Intent(FastOrderActivity.this, LoginActivity.class);
            loginIntent.putExtra("venue_id", venue.identifier);
            loginIntent.putExtra("checkout", true);
            startActivityForResult(loginIntent, 3001);
        }
    }

    /**
     * The card details pass through a phone-number request first; FastOrderUserStoredCallback
     * receives the number together with the card number and date.
     */
    private void verifyCard(String cardNumber, String cardDate){
        DialogHelper.requestPhoneNumber(FastOrderActivity.this, new FastOrderUserStoredCallback(this, cardNumber, cardDate), this);
    }

    /**
     * Request code 35 ties the result to the branch in onActivityResult that reads creditCard and
     * expiration_date.
     */
    final void openPaymentProfile() {
        Intent intent = new Intent(this, PaymentProfileActivity.class);
        intent.putExtra("stadium", venue);
        intent.putExtra("counter", counter);
        intent.putExtra("seat_info", seatInfo);
        intent.putExtra("cart_info", cart);
        intent.putExtra("com.appetizeapp.android.intent_get_card", false);
        intent.putExtra("checkout", true);
        startActivityForResult(intent, 35);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled login or payment screen leaves
        // the cart and views as they were.
        if (resultCode == RESULT_OK) {
            // After login, the total and logout button are refreshed, because the billing text
            // depends on the saved card. Checkout is then run again and now takes a logged-in
            // branch.
            if (requestCode == 3001) {
                updateTotal();
                updateLogoutButton();
                startCheckout();
            } else if (requestCode == 35) {
                String creditCard = data.getStringExtra("creditCard");
                String expirationDate = data.getStringExtra("expiration_date");
                updateTotal();
                updateLogoutButton();
                verifyCard(creditCard, expirationDate);
            }
        }
    }

    @Override
    public final void requestPhoneNumber(com.valtetro.android.dialogs.PhoneNumberCallback callback) {
        // The callback is stored before the request because the answer arrives later, in
        // onRequestPermissionsResult under the same code 77.
        this.phoneNumberCallback = callback;
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_PHONE_STATE},
                77);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 77: {
                if (phoneNumberCallback != null) {

                    // Reads the current permission state instead of grantResults. When permission
                    // is denied, the callback still gets an empty string, so the flow continues
                    // without a number.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED) {

                        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(
                                Context.TELEPHONY_SERVICE));
                        String phoneNumber = telephonyManager.getLine1Number();
                        phoneNumberCallback.onPhoneNumber(phoneNumber);
                    } else {
                        phoneNumberCallback.onPhoneNumber("");
                    }
                    // Clearing the callback means a later result with code 77 and no pending
                    // request does nothing.
                    phoneNumberCallback = null;
                }
            }
            break;
        }
    }

    /**
     * Adding requires available to equal 1; otherwise only a toast appears. Removing lowers the
     * quantity but never below zero (quantity 1 becomes 0, and 0 stays 0), and removeItem is
     * called in both cases. Each ItemCart is built from the item with the other four arguments
     * null.
     */
    private void changeItemCount(boolean plus, Item item) {
        int qty = item.quantity;
        if (plus) {
            if (item.available == 1) {
                qty += 1;
                item.quantity = qty;
                cart.addItem(new ItemCart(item, null, null, null, null));
                updateTotal();
            } else {
                Toast.makeText(FastOrderActivity.this, R.string.item_unavailable, Toast.LENGTH_SHORT).show();
            }

        } else {
            qty -= 1;
            if (qty <= 0) {
                item.quantity = 0;
            } else {
                item.quantity = qty;
            }
            cart.removeItem(new ItemCart(item, null, null, null, null));
            updateTotal();
        }
        adapter.notifyDataSetChanged();
    }

    private boolean hasSavedCard() {
        User user = new User(FastOrderActivity.this);
        // Requires a non-empty card type and a card number of at least four characters, which
        // updateTotal relies on when it takes the last four.
        return (user.cardType != null && user.cardType.length() > 0) && (user.cardNumber != null && user.cardNumber.length() >= 4);
    }

    final void updateLogoutButton() {
        if (User.isLoggedIn(FastOrderActivity.this)) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }
    }

    final void updateTotal() {
        // A total that is not positive disables the instant-order button and hides the text while
        // keeping its space in the layout.
        if ((cart.calculateGrandTotal(FastOrderActivity.this, true, null).compareTo(BigDecimal.ZERO)) > 0) {
            instantOrderLayout.setEnabled(true);
            totalText.setVisibility(View.VISIBLE);
            BigDecimal total = cart.calculateGrandTotal(FastOrderActivity.this, true, null);
            User user = new User(FastOrderActivity.this);

            // For example, a card type VISA and a number ending in 1234 give VISA 1234. Without a
            // saved card this stays null.
            String card = (hasSavedCard()) ? user.cardType + " " + user.cardNumber.substring(user.cardNumber.length() - 4) : null;
            String fee_phrase = "Total of %.2f";
            // The wording changes only when the counter has fees enabled and the calculated fee is
            // above zero.
            if (counter != null && counter.feeEnabled == 1 && (cart.calculateFee(FastOrderActivity.this, true, null).compareTo(BigDecimal.ZERO)) > 0) {
                fee_phrase = "Total with fee of %.2f";
            }
            // Formats in the default locale. A total of 12.5 gives "Total of 12.50", and with a
            // saved card the text becomes "Total of 12.50 will be billed instantly to VISA 1234".
            fee_phrase = String.format(fee_phrase, total);
            card = (card == null || card.length() <= 0) ? null : fee_phrase + " will be billed instantly to " + card;
            totalText.setText((card == null) ? fee_phrase : card);
        } else {
            instantOrderLayout.setEnabled(false);
            totalText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sold-out items only show a toast. Mixer-built or alcoholic items first need the saved flag;
     * without it, a warning appears whose listener receives the item. They are also stopped when
     * the cart is over the counter's drink limit. Anything that passes goes to changeItemCount as
     * an addition.
     */
    static void tryAddItem(FastOrderActivity activity, Item item) {
        if (item.soldOut == 1) {
            Toast.makeText(activity, R.string.item_soldout, Toast.LENGTH_SHORT).show();
        } else {
            if ("MIXER_BUILT".equals(item.type) || item.alcohol == 1) {
                if (!AppUtils.isSavedFlagSet(activity)) {
                    DialogHelper.showWarning(activity, new FastOrderItemDialogClickListener(activity, item));
                    return;
                }
                if (AppUtils.isOverCartLimit(activity, activity.counter, activity.cart)) {
                    DialogHelper.showDrinkLimitDialog(activity, activity.counter, activity.cart);
                    return;
                }
            }
            activity.changeItemCount(true, item);
        }
    }

}
