/*
 * Shows a venue counter's cart and drives checkout. The user can edit quantities, apply or clear a
 * promo code, pick a 10, 15 or 20 percent tip and then check out. The counter, venue, cart, seat
 * and user come from the fragment arguments, and onCreateView must run first because nearly every
 * method reads rootView. Changes go out as LocalBroadcastManager intents, and the same receiver is
 * registered in onCreate and removed in onDestroy. The login, seat, payment-profile and
 * guest-payment steps are activities started for result (3001, 200, 1001, 2002), and
 * onActivityResult moves the flow on from each one.
 */
package com.valtetro.android.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.view.ContextThemeWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetro.android.AppUtils;
import com.valtetro.android.CardType;
import com.valtetro.android.ConfirmationActivity;
import com.valtetro.android.GuestPaymentActivity;
import com.valtetro.android.LevelActivity;
import com.valtetro.android.LoginActivity;
import com.valtetro.android.PaymentProfileActivity;
import com.valtetro.android.PrefsHelper;
import com.valtetro.android.R;
import com.valtetro.android.SessionManager;
import com.valtetro.android.VenueDetailListener;
import com.valtetro.android.adapter.ProgressDialogs;
import com.valtetro.android.data.ActionCallback;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.CheckoutEventDescriptor;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.ItemCart;
import com.valtetro.android.data.PromoCodeCallback;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.TipOption;
import com.valtetro.android.data.User;
import com.valtetro.android.data.Venue;
import com.valtetro.android.rest.ApiManager;
import com.valtetro.android.dialogs.DialogHelper;
import com.valtetro.android.dialogs.DismissOnCancelListener;
import com.valtetro.android.dialogs.MoneyUtils;
import com.valtetro.android.dialogs.PhoneNumberRequester;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

public class CartFragment extends Fragment {
    /**
     * Formats a fee percentage with at most one decimal and a literal percent sign: 2.5 becomes
     * "2.5%" and 3.0 becomes "3%".
     */
    private static final DecimalFormat percentFormat = new DecimalFormat("#.#'%'");

    /**
     * counter, venue, cartInfo, seatInfo and user are read from the arguments in onCreateView.
     * Several checkout paths use counter and venue without a null check, so those flows expect
     * both arguments to be present.
     */
    Counter counter;
    /**
     * The cart is changed in place by quantity edits, tip presets, promo codes and reset. The same
     * object is sent with each broadcast and activity intent below.
     */
    public CartInfo cartInfo;
    SeatInfo seatInfo;
    public User user;
    Venue venue;

    public boolean dirty = false;
    View rootView;

    public CartAdapter cartAdapter;
    ListView cartList;

    VenueDetailListener checkoutCallbacks;
    CartFragmentListener host;

    /**
     * Set from getActivity() in onCreateView. The static helpers, broadcasts and dialogs below all
     * use it as their Context, so none of them should run before the view is created.
     */
    public Context activityContext;
    /**
     * Starts false and is read only in the seat-result branch of onActivityResult, where it
     * chooses between the phone prompt and the login screen.
     */
    private boolean loginRequired = false;
    /**
     * Shared by startPayment, startCheckoutWithCard and submitPayment. Each one first checks
     * whether a dialog is already showing, so a checkout step never stacks a second spinner.
     */
    Dialog progressDialog;
    /**
     * Kept so updatePromoVisibility can detach the previous watcher before adding a new one.
     */
    private PromoCodeTextWatcher promoTextWatcher;

    /**
     * Created once with the fragment so that onDestroy unregisters the same instance that onCreate
     * registered. unregisterReceiver matches by instance.
     */
    private BroadcastReceiver cartReceiver = new CartBroadcastReceiver(this);

    /**
     * Restores the normal, non-editing cart layout: the edit button, rule and promo row are shown
     * and the editing controls are hidden. It then refreshes the list and notifies the host with
     * the current cart before recomputing the totals.
     */
    static void exitEditMode(CartFragment fragment) {
        fragment.rootView.findViewById(R.id.edit_cart_layout).setVisibility(View.VISIBLE);
        fragment.rootView.findViewById(R.id.rule).setVisibility(View.VISIBLE);
        fragment.updatePromoVisibility();
        fragment.rootView.findViewById(R.id.before_editing_cart).setVisibility(View.VISIBLE);
        fragment.rootView.findViewById(R.id.on_editing_cart).setVisibility(View.GONE);
        // Sets the 1-pixel light-gray divider on the list used outside edit mode.
        fragment.cartList.setDivider(new ColorDrawable(fragment.activityContext.getResources().getColor(R.color.light_gray)));
        fragment.cartList.setDividerHeight(1);
        // Builds the adapter over cartInfo.items if none exists yet. Otherwise it only tells the
        // existing adapter that the items changed, which keeps the list's adapter instance.
        if (fragment.cartAdapter == null) {
            fragment.cartAdapter = new CartAdapter(fragment, fragment.activityContext, fragment.cartInfo.items);
            fragment.cartList.setAdapter(fragment.cartAdapter);
        } else {
            fragment.cartAdapter.notifyDataSetChanged();
        }
        fragment.updateCartVisibility();
        if (fragment.host != null) {
            fragment.host.onCartUpdated(fragment.cartInfo);
        }
        fragment.updateTotals();
    }

    /**
     * Lighter refresh than exitEditMode: it leaves the layout unchanged and only pushes the cart
     * to the host and recomputes the totals.
     */
    static void notifyCartChanged(CartFragment fragment) {
        if (fragment.host != null) {
            fragment.host.onCartUpdated(fragment.cartInfo);
        }
        fragment.updateTotals();
    }

    /**
     * Builds the description line of a cart item: either the item name with its add-ons,
     * or "with" followed by its modifiers.
     */
    static String describeItem(ItemCart cart, boolean includeName) {
        // Joins the names in each list with ", ". For example, additions "Fries" and "Drink" on
        // item "Burger" with includeName true give "Burger and Fries, Drink". With includeName
        // false and additionalItems "Cheese" and "Bacon", the result is "with Cheese, Bacon".
        int addOnIndex = 0;
        String description = null;
        StringBuilder modifierBuilder = new StringBuilder();
        StringBuilder addOnBuilder = new StringBuilder();
        String modifierText;
        if (cart.additionalItems != null && cart.additionalItems.size() > 0) {
            for (int modifierIndex = 0; modifierIndex < cart.additionalItems.size(); modifierIndex++) {
                modifierBuilder.append(cart.additionalItems.get(modifierIndex).itemName);
                if (modifierIndex < cart.additionalItems.size() - 1) {
                    modifierBuilder.append(", ");
                }
            }
            modifierText = modifierBuilder.toString();
        } else {
            modifierText = null;
        }
        String addOnText;
        if (cart.additions != null && cart.additions.size() > 0) {
            for (; addOnIndex < cart.additions.size(); addOnIndex++) {
                addOnBuilder.append(cart.additions.get(addOnIndex).name);
                if (addOnIndex < cart.additions.size() - 1) {
                    addOnBuilder.append(", ");
                }
            }
            addOnText = addOnBuilder.toString();
        } else {
            addOnText = null;
        }
        // Which list is used depends on includeName: add-ons only go into the named form,
        // modifiers only into the "with" form. With includeName false and no modifiers, the method
        // returns null.
        if (includeName) {
            description = addOnText != null ? cart.item.name + " and " + addOnText : cart.item.name;
        } else if (modifierText != null) {
            description = "with " + modifierText;
        }
        return description;
    }

    /**
     * Applies the edit-mode quantities: each item's quantity takes its editQuantity, items with
     * zero or negative quantity are dropped, and the edited cart is broadcast on the edit_cart
     * action.
     */
    static void commitCartEdits(CartFragment fragment) {
        Iterator<ItemCart> iterator = fragment.cartInfo.items.iterator();
        // Removing through the iterator rather than the list lets items be dropped during the loop
        // without a ConcurrentModificationException.
        while (iterator.hasNext()) {
            ItemCart cart = iterator.next();
            cart.quantity = cart.editQuantity;
            if (cart.quantity <= 0) {
                iterator.remove();
            }
        }
        // Broadcasts the edited cart on the edit_cart action, one of the actions this fragment's
        // receiver is registered for in onCreate.
        Intent intent = new Intent("com.appetizeapp.android.edit_cart");
        intent.putExtra("cart_info", fragment.cartInfo);
        LocalBroadcastManager.getInstance(fragment.activityContext).sendBroadcast(intent);
    }

    /**
     * Picks the payment path by user type. Types 0 and 1 go through startPayment, which logs in
     * with stored credentials or opens guest payment. Type 2 goes to submitPayment for the
     * saved-card or profile flow. Any other type does nothing.
     */
    static void proceedToPayment(CartFragment fragment) {
        switch (fragment.user.getType()) {
            case 0:
                fragment.startPayment();
                break;
            case 1:
                fragment.startPayment();
                break;
            case 2:
                fragment.submitPayment();
                break;
            default:
                break;
        }
    }

    /**
     * With a stored email and token, registers an anonymous session and lets CartUserCallback
     * continue. Otherwise it opens GuestPaymentActivity with request code 2002, whose result is
     * handled in onActivityResult.
     */
    static void checkoutWithStoredUser(CartFragment fragment) {
        String email = User.getEmail(fragment.activityContext);
        String token = User.getToken(fragment.activityContext);
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(token)) {
            SessionManager.signUpAnonymous(fragment.activityContext, email, token, new CartUserCallback(fragment));
        } else {
            Intent intent = new Intent(fragment.activityContext, GuestPaymentActivity.class);
            intent.putExtra("stadium", fragment.venue);
            intent.putExtra("counter", fragment.counter);
            intent.putExtra("seat_info", fragment.seatInfo);
            intent.putExtra("cart_info", fragment.cartInfo);
            fragment.startActivityForResult(intent, 2002);
        }
    }

    /**
     * The button toggles. If a promo is already applied, it clears the promo data from the cart,
     * refreshes the promo row, broadcasts the cart and recomputes totals. If not, it sends the
     * typed code to the server.
     */
    static void applyOrClearPromoCode(CartFragment fragment) {
        if (fragment.isPromoApplied()) {
            fragment.cartInfo.clearCartJson();
            fragment.updatePromoUi();
            fragment.broadcastUpdateCart();
            fragment.updateTotals();
        } else if (((EditText) fragment.rootView.findViewById(R.id.promo_edit_text)).getText().length() == 0) {
            Toast.makeText(fragment.activityContext, R.string.promo_code_applying_empty_warning, Toast.LENGTH_LONG).show();
        } else {
            // Shows the loading indicator before the asynchronous promo request. PromoCodeCallback
            // receives the cart and a CheckoutFailureCallback for this fragment.
            fragment.rootView.findViewById(R.id.loading).setVisibility(View.VISIBLE);
            CartInfo cart = fragment.cartInfo;
            Context context = fragment.activityContext;
            String promoCode = ((EditText) fragment.rootView.findViewById(R.id.promo_edit_text)).getText().toString();
            ActionCallback callback = new CheckoutFailureCallback(fragment);
            // Stores the typed code on the cart first, because the request arguments below read it
            // back from cart.promoCode.
            cart.promoCode = promoCode;
            String orderPayload = AppUtils.buildCartJson(cart.isDelivery(), String.valueOf(cart.venue.identifier), cart.items);
            // Seat and counter ids become null when missing. The counter's identifier is also read
            // directly in the call below, so applying a promo needs cart.counter to be set.
            String seatId = cart.seat != null ? String.valueOf(cart.seat.id) : null;
            String sessionToken = CartInfo.getUserId(context);
            String counterId = cart.counter != null ? String.valueOf(cart.counter.identifier) : null;
            ApiManager.getUserApi(context)
                    .applyPromoCode(sessionToken, orderPayload, counterId, cart.promoCode,
                    String.valueOf(cart.calculateFee(context, true, null)),
                    String.valueOf(cart.calculateTax(context, true)), String.valueOf(cart.counter.identifier), seatId,
                    SessionManager.getInstance(context).settings.apiToken,
                    new PromoCodeCallback(cart, callback, context));
        }
    }

    /**
     * Broadcasts the cart on the tip_view action, which the fragment's own receiver also listens
     * for.
     */
    static void broadcastTipView(CartFragment fragment) {
        Intent intent = new Intent("com.appetizeapp.android.tip_view");
        intent.putExtra("cart_info", fragment.cartInfo);
        LocalBroadcastManager.getInstance(fragment.activityContext).sendBroadcast(intent);
    }

    /**
     * Starts checkout without card details. startCheckoutWithCard then sends null card, expiration
     * and card type.
     */
    static void startCheckoutWithoutCard(CartFragment fragment) {
        fragment.startCheckoutWithCard(null, null);
    }

    static void trackCheckoutEvent(CartFragment fragment) {
        // Builds the descriptor only when the host set a session listener. user and counter must be
        // set.
        if (SessionManager.getInstance(fragment.activityContext).sessionListener != null) {
            // The total is the grand total computed with its second flag false, unlike
            // updateTotals, which passes true. It also reads user.userId and counter.identifier.
            CheckoutEventDescriptor descriptor = new CheckoutEventDescriptor();
            descriptor.total = fragment.cartInfo.calculateGrandTotal(fragment.getActivity(), false, null).doubleValue();
            descriptor.userId = fragment.user.userId;
            descriptor.counterId = fragment.counter.identifier;
            Date date = new Date();
            // A new SimpleDateFormat is made on each call because the class is not thread-safe.
            // With the UTC time zone and a literal 'Z', the timestamp is ISO-8601 UTC to the
            // second.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            descriptor.timestamp = format.format(date);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without a parent, so layout parameters of the root element are not resolved
        // against the container.
        rootView = (ViewGroup) inflater.inflate(
                R.layout.cart_fragment, null);
        activityContext = getActivity();

        // The host activity may implement either listener. The casts are guarded so that an
        // activity implementing neither still works, with host and checkoutCallbacks left null.
        if(getActivity() instanceof CartFragmentListener){
            host = (CartFragmentListener) getActivity();
        }

        if(getActivity() instanceof VenueDetailListener){
            checkoutCallbacks = (VenueDetailListener) getActivity();
        }

        Bundle args = getArguments();

        // With no arguments every model field stays null. onCreateView itself still reads
        // cartInfo.items and cartInfo.orderType below, so the "cart_info" argument is required.
        if (args != null) {
            counter = args.getParcelable("counter");
            venue = args.getParcelable("stadium");
            cartInfo = args.getParcelable("cart_info");
            seatInfo = args.getParcelable("seat_info");
            user = args.getParcelable("USER");
        }

        ((EditText) rootView.findViewById(R.id.promo_edit_text)).setTextColor(SessionManager.getInstance(activityContext).sessionStore.accentTheme.textColor);
        ((EditText) rootView.findViewById(R.id.promo_edit_text)).setHintTextColor(SessionManager.getInstance(activityContext).sessionStore.accentTheme.textColor);

        AppUtils.setViewThemeBackground((Button) rootView.findViewById(R.id.apply_promo_btn),
                activityContext);
        ((Button) rootView.findViewById(R.id.apply_promo_btn)).setTextColor(SessionManager.getInstance(activityContext).sessionStore.primaryTheme.textColor);

        AppUtils.setViewThemeBackground((Button) rootView.findViewById(R.id.btn_login),
                activityContext);
        ((Button) rootView.findViewById(R.id.btn_login)).setTextColor(SessionManager.getInstance(activityContext).sessionStore.primaryTheme.textColor);

        // Fills the checkout button with the accent background color as a rounded rectangle, built
        // in code because the color comes from the session theme.
        GradientDrawable checkoutFillDrawable = new GradientDrawable();
        checkoutFillDrawable.setColor(SessionManager.getInstance(activityContext).sessionStore.accentTheme.backgroundColor);
        checkoutFillDrawable.setCornerRadius(8);
        rootView.findViewById(R.id.btn_checkout).setBackgroundDrawable(checkoutFillDrawable);

        ((TextView)rootView.findViewById(R.id.checkout_label)).setTextColor(SessionManager.getInstance(activityContext).sessionStore.primaryTheme.textColor);
        ((TextView)rootView.findViewById(R.id.checkout_email_label)).setTextColor(SessionManager.getInstance(activityContext).sessionStore.primaryTheme.textColor);

        // The edit button's listener enters edit mode. Update commits the edits and Cancel uses
        // EditCartClickListener, both wired below.
        rootView.findViewById(R.id.edit_cart_layout).setOnClickListener(new CartEditClickListener(this));

        AppUtils.setViewThemeBackground(rootView.findViewById(R.id.update_cart_layout), getActivity());
        AppUtils.setViewThemeBackground(rootView.findViewById(R.id.cancel_cart_layout), getActivity());

        ((TextView)rootView.findViewById(R.id.btn_cancel)).setTextColor(SessionManager.getInstance(getActivity()).sessionStore.primaryTheme.textColor);
        ((TextView)rootView.findViewById(R.id.btn_update)).setTextColor(SessionManager.getInstance(getActivity()).sessionStore.primaryTheme.textColor);

        // Uses the theme-aware getDrawable overload on newer releases and the single-argument form
        // otherwise. The icon is then tinted with the primary text color.
        Drawable check;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
            check = getResources().getDrawable(R.drawable.checkmark, null);
        }else{
            check = getResources().getDrawable(R.drawable.checkmark);
        }

        check.setColorFilter(AppUtils.createColorFilter(SessionManager.getInstance(getActivity()).sessionStore.primaryTheme.textColor));
        ((TextView)rootView.findViewById(R.id.btn_update)).setCompoundDrawablesWithIntrinsicBounds(check, null, null, null);

        Drawable cancel;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
            cancel = getResources().getDrawable(R.drawable.cancel, null);
        }else{
            cancel = getResources().getDrawable(R.drawable.cancel);
        }


        cancel.setColorFilter(AppUtils.createColorFilter(SessionManager.getInstance(getActivity()).sessionStore.primaryTheme.textColor));
        ((TextView)rootView.findViewById(R.id.btn_cancel)).setCompoundDrawablesWithIntrinsicBounds(cancel, null, null, null);

        rootView.findViewById(R.id.update_cart_layout).setOnClickListener(new CartExitEditClickListener(this));
        rootView.findViewById(R.id.cancel_cart_layout).setOnClickListener(new EditCartClickListener(this));

        rootView.findViewById(R.id.btn_checkout).setOnClickListener(new CartCheckoutClickListener(this));
        rootView.findViewById(R.id.btn_login).setOnClickListener(new CartLoginClickListener(this));

        // Sets the initial state of the list-independent rows before the tip buttons and the list
        // adapter are built.
        updateCartVisibility();
        updateCheckoutButtons();
        updateAmexLabel();
        updatePromoVisibility();

        //TIP SELECTOR ---------------------------------------------------------
        GradientDrawable tipSelected = new GradientDrawable();
        tipSelected.setStroke(AppUtils.dipToPixelsByDensity(2, getActivity()), SessionManager.getInstance(getActivity()).sessionStore.accentTheme.selectedBorderColor);
        tipSelected.setCornerRadius(AppUtils.dipToPixelsByDensity(8, getActivity()));

        GradientDrawable tipNormal = new GradientDrawable();
        tipNormal.setStroke(AppUtils.dipToPixelsByDensity(2, getActivity()), SessionManager.getInstance(getActivity()).sessionStore.accentTheme.borderColor);
        tipNormal.setCornerRadius(AppUtils.dipToPixelsByDensity(8, getActivity()));

        // Each tip button gets its own StateListDrawable because a drawable's current state
        // follows the view it is attached to. Sharing one instance would make the three buttons
        // show the same selection.
        StateListDrawable tipOneStates = new StateListDrawable();
        tipOneStates.addState(new int[]{android.R.attr.state_selected}, tipSelected);
        tipOneStates.addState(new int[]{-android.R.attr.state_selected}, tipNormal);

        StateListDrawable tipTwoStates = new StateListDrawable();
        tipTwoStates.addState(new int[]{android.R.attr.state_selected}, tipSelected);
        tipTwoStates.addState(new int[]{-android.R.attr.state_selected}, tipNormal);

        StateListDrawable tipThreeStates = new StateListDrawable();
        tipThreeStates.addState(new int[]{android.R.attr.state_selected}, tipSelected);
        tipThreeStates.addState(new int[]{-android.R.attr.state_selected}, tipNormal);

        rootView.findViewById(R.id.layout_btn_tip_10).setBackgroundDrawable(tipOneStates);
        rootView.findViewById(R.id.layout_btn_tip_15).setBackgroundDrawable(tipTwoStates);
        rootView.findViewById(R.id.layout_btn_tip_20).setBackgroundDrawable(tipThreeStates);

        // Order matters: ColorStateList uses the first state set that matches, so the selected
        // entry must come before the empty default entry, which matches every state.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected}, // selected
                new int[]{}, // default
        };

        int[] colors = new int[]{
                SessionManager.getInstance(getActivity()).sessionStore.accentTheme.selectedTextColor,
                SessionManager.getInstance(getActivity()).sessionStore.accentTheme.unselectedTextColor
        };

        ColorStateList tipText = new ColorStateList(states, colors);
        ((TextView)rootView.findViewById(R.id.btn_tip_10)).setTextColor(tipText);
        ((TextView)rootView.findViewById(R.id.actual_tip_1)).setTextColor(tipText);

        ((TextView)rootView.findViewById(R.id.btn_tip_15)).setTextColor(tipText);
        ((TextView)rootView.findViewById(R.id.actual_tip_2)).setTextColor(tipText);

        ((TextView)rootView.findViewById(R.id.btn_tip_20)).setTextColor(tipText);
        ((TextView)rootView.findViewById(R.id.actual_tip_3)).setTextColor(tipText);

        // When tips are enabled for the counter and the session settings ask for it, 10 percent is
        // preselected. It is set on the cart before updateTipSelection runs a few lines later.
        if(counter != null && counter.tipsEnabled == 1 && SessionManager.getInstance(activityContext).settings.shouldPreselectDefaultTip){
            cartInfo.orderType = TipOption.TEN;
            cartInfo.tipAmount = 10;
        }

        // The counter setting takes precedence over the venue. venue.tipStatus "DISABLE" hides tips
        // only when no counter was passed; with neither, tips show.
        if(counter != null){
            if(counter.tipsEnabled != 1){
                rootView.findViewById(R.id.tip_btn_layout).setVisibility(View.GONE);
            }else{
                rootView.findViewById(R.id.tip_btn_layout).setVisibility(View.VISIBLE);
            }
        }else if(venue != null && venue.tipStatus.equals("DISABLE")){
            rootView.findViewById(R.id.tip_btn_layout).setVisibility(View.GONE);
        }else{
            rootView.findViewById(R.id.tip_btn_layout).setVisibility(View.VISIBLE);
        }

        // Each listener handles one of the three tip choices. updateTipSelection mirrors the
        // cart's orderType into the buttons' selected state.
        rootView.findViewById(R.id.layout_btn_tip_10).setOnClickListener(new TipTenClickListener(this));
        rootView.findViewById(R.id.layout_btn_tip_15).setOnClickListener(new TipFifteenClickListener(this));
        rootView.findViewById(R.id.layout_btn_tip_20).setOnClickListener(new TipTwentyClickListener(this));

        updateTipSelection();

        // The list adapter wraps cartInfo.items directly, so removals in commitCartEdits show up
        // after notifyDataSetChanged.
        cartList = (ListView) rootView.findViewById(R.id.cart_list);
        cartAdapter = new CartAdapter(this, activityContext, cartInfo.items);
        cartList.setAdapter(cartAdapter);

        updateTotals();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers for five actions on the local broadcast bus before any view exists. Broadcasts
        // this fragment sends itself, such as edit_cart, update_cart and tip_view, also come back
        // to cartReceiver.
        super.onCreate(savedInstanceState);

        LocalBroadcastManager cartManager = LocalBroadcastManager
                .getInstance(getActivity());

        IntentFilter cartFilter = new IntentFilter();
        cartFilter.addAction("com.appetizeapp.android.checkout_complete");
        cartFilter.addAction("com.appetizeapp.android.edit_cart");
        cartFilter.addAction("com.appetizeapp.android.update_cart");
        cartFilter.addAction("com.appetizeapp.android.update_seat_info");
        cartFilter.addAction("com.appetizeapp.android.tip_view");
        cartManager.registerReceiver(cartReceiver, cartFilter);
    }

    @Override
    public void onResume() {
        // Repeats the tip, promo and delivery refresh on every resume so that changes made while
        // another activity was on top are shown.
        super.onResume();
        updateTipSelection();
        updatePromoUi();
        updateOrderDelivery();
    }

    @Override
    public void onDestroy() {
        // Unregisters before calling super, pairing with the registration in onCreate so the
        // receiver does not outlive the fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
                cartReceiver);
        super.onDestroy();
    }

    /**
     * Hides the edit button and its rule when the cart is null or has no items.
     */
    public final void updateCartVisibility(){
        if(cartInfo != null && cartInfo.items.size() > 0){
            rootView.findViewById(R.id.rule).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.edit_cart_layout).setVisibility(View.VISIBLE);
        }else{
            rootView.findViewById(R.id.rule).setVisibility(View.GONE);
            rootView.findViewById(R.id.edit_cart_layout).setVisibility(View.GONE);
        }
    }

    public final void updateAmexLabel(){
        User loggedInUser = new User(getActivity());

        // The label depends only on the session setting, not on the user or card.
        if (SessionManager.getInstance(getActivity()).settings.shouldAmexCardReduceFee) {
            rootView.findViewById(R.id.amex_thanks_label).setVisibility(View.VISIBLE);
        }else{
            rootView.findViewById(R.id.amex_thanks_label).setVisibility(View.GONE);
        }
    }

    /**
     * Checkout
     */

    final void startCheckout() {
        // Checkout needs a complete seat only when venue.seatRequired is 2. For example,
        // seatRequired 2 with a missing or incomplete seat opens LevelActivity, while seatRequired
        // 1 with no seat goes on to the login and phone checks.
        if ((seatInfo != null && seatInfo.isComplete() && venue.seatRequired == 2) ||
                venue.seatRequired != 2) {
            // A counter that requires login sends logged-out users to LoginActivity with request
            // 3001. A successful login result calls startCheckout again if the cart is not empty.
            if (counter.loginRequired == 1 && !User.isLoggedIn(getActivity())) {
                // Force login.
                Intent intent = new Intent(activityContext, LoginActivity.class);
                intent.putExtra("venue_id", venue.identifier);
                intent.putExtra("checkout", true);
                startActivityForResult(intent, 3001);
            } else if (seatInfo != null && venue.seatRequired != 0 && (counter.confirmSeat != 0 || venue.seatRequired == 0)) {
                // Ask the user to confirm the seat first
                Context context = activityContext;
                // The dialog shows the seat as "level section/row/seat", for example "L1 101/A/5".
                // Yes uses CartConfirmDialogListener and No uses CartLevelDialogListener.
                SeatInfo seat = seatInfo;
                CartConfirmDialogListener confirmListener = new CartConfirmDialogListener(this);
                CartLevelDialogListener levelListener = new CartLevelDialogListener(this);
                View view = LayoutInflater.from(context).inflate(R.layout.seat_confirmation, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context,
                        R.style.AlertDialog_AppCompat_Light)).setView(view).setPositiveButton("Yes", confirmListener)
                        .setNegativeButton("No", levelListener).setOnCancelListener(new DismissOnCancelListener());
                ((TextView) view.findViewById(R.id.seat_text)).setText(seat.level + " " + seat.section + "/" + seat.row + "/" + seat.seat);
                Dialog dialog = builder.create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
            } else {
                showSeatSelection();
            }
        } else {
            // Request 200 returns the chosen seat and counter. onActivityResult warns before
            // switching to a different counter.
            Intent intent = new Intent(activityContext, LevelActivity.class);
            intent.putExtra("stadium", venue);
            intent.putExtra("counter", counter);
            intent.putExtra("checkout", true);
            startActivityForResult(intent, 200);
        }
    }

    /**
     * Prompts for a phone number through DialogHelper and continues in CartMobileCallback. The
     * host activity is passed as PhoneNumberRequester only if it implements that interface. With a
     * null cart, nothing happens.
     */
    final void showSeatSelection() {
        PhoneNumberRequester phoneRequester = null;

        if (getActivity() instanceof PhoneNumberRequester) {
            phoneRequester = (PhoneNumberRequester) getActivity();
        }

        if (cartInfo != null) {
            DialogHelper.requestPhoneNumber(getActivity(), new CartMobileCallback(this), phoneRequester);
        }
    }

    /**
     * Logs in again with the stored email and token and continues in CartUserCallback. Without
     * both values it falls back to guest payment with request 2002.
     */
    final void startPayment() {
        final String email = User.getEmail(activityContext);
        final String token = User.getToken(activityContext);

        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(token)) {
            // Shows a new progress dialog only if none is showing, so repeated taps do not open
            // several.
            if(progressDialog == null || (progressDialog != null && !progressDialog.isShowing())){
                progressDialog = ProgressDialogs.showProgressDialog(activityContext, getResources().getString(R.string.please_wait));
            }

            SessionManager.loginUser(null, User.getEmail(activityContext), User.getToken(activityContext), activityContext,
                    new CartUserCallback(this));
        } else {
            Intent intent = new Intent(activityContext, GuestPaymentActivity.class);
            intent.putExtra("stadium", venue);
            intent.putExtra("counter", counter);
            intent.putExtra("seat_info", seatInfo);
            intent.putExtra("cart_info", cartInfo);
            startActivityForResult(intent, 2002);
        }
    }

    /**
     * Fills the delivery row. It does nothing without a counter.
     */
    final void updateOrderDelivery(){
        if (counter != null) {
            ((TextView) rootView
                    .findViewById(R.id.label_order_delivery))
                    .setTextColor(SessionManager.getInstance(getActivity()).sessionStore.accentTheme.labelColor);
            ((TextView) rootView
                    .findViewById(R.id.seat))
                    .setTextColor(SessionManager.getInstance(getActivity()).sessionStore.accentTheme.labelColor);

            // serviceType 0 shows the delivery label and the seat as "level/section/row/seat", or
            // "-" with no seat. Any other service type clears the label and shows the pickup text.
            if (counter.serviceType == 0) {
                ((TextView) rootView
                        .findViewById(R.id.label_order_delivery))
                        .setText(activityContext
                                .getResources()
                                .getString(
                                        R.string.label_order_delivery));
                if (seatInfo != null) {
                    ((TextView) rootView
                            .findViewById(R.id.seat))
                            .setText(seatInfo.level
                                    + "/"
                                    + seatInfo.section
                                    + "/"
                                    + seatInfo.row
                                    + "/"
                                    + seatInfo.seat);
                } else {
                    ((TextView) rootView
                            .findViewById(R.id.seat))
                            .setText("-");
                }

            } else {
                // An empty or null pickup label from the counter falls back to the default pickup
                // string.
                String pickupLabel = counter.pickupLabel;

                if (pickupLabel == null
                        || pickupLabel.length() == 0) {
                    pickupLabel = activityContext
                            .getResources()
                            .getString(R.string.label_pickup);
                }

                ((TextView) rootView
                        .findViewById(R.id.label_order_delivery))
                        .setText("");
                ((TextView) rootView
                        .findViewById(R.id.seat))
                        .setText(pickupLabel);
            }
        }
    }

    /**
     * The counter's promo flag takes precedence. The venue flag is used only without a counter,
     * and with neither the promo row is hidden.
     */
    final void updatePromoVisibility() {
        if (counter != null) {
            if (counter.promoEnabled == 1) {
                rootView.findViewById(R.id.promo_layout)
                        .setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.promo_layout)
                        .setVisibility(View.GONE);
            }
        } else if (venue != null) {
            if (venue.promoEnabled == 1) {
                rootView.findViewById(R.id.promo_layout)
                        .setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.promo_layout)
                        .setVisibility(View.GONE);
            }
        } else {
            rootView.findViewById(R.id.promo_layout)
                    .setVisibility(View.GONE);
        }

        // Removing the previous watcher first matters because exitEditMode calls this method
        // again. Without it, each call would add another watcher to the same EditText.
        if (promoTextWatcher != null) {
            ((EditText) rootView
                    .findViewById(R.id.promo_edit_text))
                    .removeTextChangedListener(promoTextWatcher);
        }
        promoTextWatcher = new PromoCodeTextWatcher(this);
        ((EditText) rootView
                .findViewById(R.id.promo_edit_text))
                .addTextChangedListener(
                        promoTextWatcher);

        // The apply button's listener is replaced on each call, so only one click handler is
        // active.
        rootView.findViewById(R.id.apply_promo_btn)
                .setOnClickListener(
                        new PromoApplyClickListener(this));
    }

    /**
     * Broadcasts the whole cart on update_cart. applyOrClearPromoCode uses it after clearing a
     * promo.
     */
    final void broadcastUpdateCart() {
        Intent intent = new Intent("com.appetizeapp.android.update_cart");
        intent.putExtra("cart_info", cartInfo);
        LocalBroadcastManager.getInstance(activityContext).sendBroadcast(intent);
    }

    /**
     * Broadcasts only the seat on update_seat_info. It is sent after a seat result with an
     * unchanged counter.
     */
    final void broadcastSeatInfoUpdate() {
        Intent intent = new Intent("com.appetizeapp.android.update_seat_info");
        intent.putExtra("seat_info", seatInfo);
        LocalBroadcastManager.getInstance(activityContext).sendBroadcast(intent);
    }

    /**
     * Sets the selected state on each tip's container, label and amount view, so the state-list
     * backgrounds and text colors built in onCreateView follow the cart's orderType. Exactly one
     * group is selected for TEN, FIFTEEN and TWENTY; none for NOT_SELECTED. Any other value leaves
     * the views unchanged, and orderType must not be null.
     */
    final void updateTipSelection() {
        if (cartInfo.orderType.equals(TipOption.TEN)) {
            rootView.findViewById(R.id.layout_btn_tip_10).setSelected(
                    true);
            rootView.findViewById(R.id.btn_tip_10).setSelected(true);
            rootView.findViewById(R.id.actual_tip_1).setSelected(true);

            rootView.findViewById(R.id.layout_btn_tip_15).setSelected(
                    false);
            rootView.findViewById(R.id.btn_tip_15).setSelected(false);
            rootView.findViewById(R.id.actual_tip_2).setSelected(false);

            rootView.findViewById(R.id.layout_btn_tip_20).setSelected(
                    false);
            rootView.findViewById(R.id.btn_tip_20)
                    .setSelected(false);
            rootView.findViewById(R.id.actual_tip_3).setSelected(false);
        } else if (cartInfo.orderType.equals(TipOption.FIFTEEN)) {
            rootView.findViewById(R.id.layout_btn_tip_10).setSelected(
                    false);
            rootView.findViewById(R.id.btn_tip_10).setSelected(false);
            rootView.findViewById(R.id.actual_tip_1).setSelected(false);

            rootView.findViewById(R.id.layout_btn_tip_15).setSelected(
                    true);
            rootView.findViewById(R.id.btn_tip_15).setSelected(true);
            rootView.findViewById(R.id.actual_tip_2).setSelected(true);

            rootView.findViewById(R.id.layout_btn_tip_20).setSelected(
                    false);
            rootView.findViewById(R.id.btn_tip_20)
                    .setSelected(false);
            rootView.findViewById(R.id.actual_tip_3).setSelected(false);
        } else if (cartInfo.orderType.equals(TipOption.TWENTY)) {
            rootView.findViewById(R.id.layout_btn_tip_10).setSelected(
                    false);
            rootView.findViewById(R.id.btn_tip_10).setSelected(false);
            rootView.findViewById(R.id.actual_tip_1).setSelected(false);

            rootView.findViewById(R.id.layout_btn_tip_15).setSelected(
                    false);
            rootView.findViewById(R.id.btn_tip_15).setSelected(false);
            rootView.findViewById(R.id.actual_tip_2).setSelected(false);

            rootView.findViewById(R.id.layout_btn_tip_20).setSelected(
                    true);
            rootView.findViewById(R.id.btn_tip_20).setSelected(true);
            rootView.findViewById(R.id.actual_tip_3).setSelected(true);
        } else if (cartInfo.orderType.equals(TipOption.NOT_SELECTED)) {
            rootView.findViewById(R.id.layout_btn_tip_10).setSelected(
                    false);
            rootView.findViewById(R.id.btn_tip_10).setSelected(false);
            rootView.findViewById(R.id.actual_tip_1).setSelected(false);

            rootView.findViewById(R.id.layout_btn_tip_15).setSelected(
                    false);
            rootView.findViewById(R.id.btn_tip_15).setSelected(false);
            rootView.findViewById(R.id.actual_tip_2).setSelected(false);

            rootView.findViewById(R.id.layout_btn_tip_20).setSelected(
                    false);
            rootView.findViewById(R.id.btn_tip_20)
                    .setSelected(false);
            rootView.findViewById(R.id.actual_tip_3).setSelected(false);
        }
    }

    /**
     * Arranges the login and checkout buttons in a row whose weights add up to 2. When both are
     * shown each gets weight 1 with an 8dp gap; when only one is shown it gets weight 2 and the
     * other weight 0.
     */
    public final void updateCheckoutButtons(){
        // The email line shows user.email, so a logged-in user needs the "USER" argument when this
        // setting is on.
        if(User.isLoggedIn(getActivity()) && SessionManager.getInstance(getActivity()).settings.shouldShowUsernameOnCheckoutButton){
            ((TextView) rootView.findViewById(R.id.checkout_label)).setText("Checkout as");
            ((TextView) rootView.findViewById(R.id.checkout_email_label)).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.checkout_email_label)).setText(user.email);
        }else{
            ((TextView) rootView.findViewById(R.id.checkout_label)).setText("Checkout");
            ((TextView) rootView.findViewById(R.id.checkout_email_label)).setVisibility(View.GONE);
        }

        // For a logged-in user the sign-out button appears beside checkout only when the session
        // setting for its own login is on.
        if(User.isLoggedIn(getActivity())){
            if(SessionManager.getInstance(getActivity()).settings.shouldUseAppetizeLoginOnCheckout) {
                LinearLayout.LayoutParams params;
                Button loginButton = (Button) rootView.findViewById(R.id.btn_login);
                loginButton.setText(R.string.signout);
                loginButton.setVisibility(View.VISIBLE);
                params = (LinearLayout.LayoutParams) loginButton.getLayoutParams();
                params.weight = 1;
                loginButton.setLayoutParams(params);
                LinearLayout checkoutButton = (LinearLayout) rootView.findViewById(R.id.btn_checkout);
                params = (LinearLayout.LayoutParams) checkoutButton.getLayoutParams();
                checkoutButton.setVisibility(View.VISIBLE);
                params.weight = 1;
                params.leftMargin = AppUtils.dipToPixelsByDensity(8, getActivity());
                checkoutButton.setLayoutParams(params);

            }else{
                LinearLayout.LayoutParams params;
                Button loginButton = (Button) rootView.findViewById(R.id.btn_login);
                loginButton.setVisibility(View.GONE);
                params = (LinearLayout.LayoutParams) loginButton.getLayoutParams();
                params.weight = 0;
                loginButton.setLayoutParams(params);
                LinearLayout checkoutButton = (LinearLayout) rootView.findViewById(R.id.btn_checkout);
                params = (LinearLayout.LayoutParams) checkoutButton.getLayoutParams();
                checkoutButton.setVisibility(View.VISIBLE);
                params.weight = 2;
                params.leftMargin = 0;
                checkoutButton.setLayoutParams(params);
            }
        }else{
            // A logged-out user at a counter that requires login sees only a full-width sign-in
            // button, and checkout is hidden.
            if(counter != null && counter.loginRequired == 1) {
                LinearLayout.LayoutParams params;
                Button loginButton = (Button) rootView.findViewById(R.id.btn_login);
                loginButton.setText(R.string.signin);
                loginButton.setVisibility(View.VISIBLE);
                params = (LinearLayout.LayoutParams) loginButton.getLayoutParams();
                params.weight = 2;
                loginButton.setLayoutParams(params);
                LinearLayout checkoutButton = (LinearLayout) rootView.findViewById(R.id.btn_checkout);
                params = (LinearLayout.LayoutParams) checkoutButton.getLayoutParams();
                checkoutButton.setVisibility(View.GONE);
                params.leftMargin = 0;
                params.weight = 0;
                checkoutButton.setLayoutParams(params);
            }else if(!SessionManager.getInstance(activityContext).settings.shouldUseAppetizeLoginOnCheckout) {
                LinearLayout.LayoutParams params;
                Button loginButton = (Button) rootView.findViewById(R.id.btn_login);
                loginButton.setText(R.string.signin);
                loginButton.setVisibility(View.GONE);
                params = (LinearLayout.LayoutParams) loginButton.getLayoutParams();
                params.weight = 0;
                loginButton.setLayoutParams(params);
                LinearLayout checkoutButton = (LinearLayout) rootView.findViewById(R.id.btn_checkout);
                params = (LinearLayout.LayoutParams) checkoutButton.getLayoutParams();
                checkoutButton.setVisibility(View.VISIBLE);
                params.weight = 2;
                params.leftMargin = 0;
                checkoutButton.setLayoutParams(params);
            }else{
                LinearLayout.LayoutParams params;
                Button loginButton = (Button) rootView.findViewById(R.id.btn_login);
                loginButton.setText(R.string.signin);
                loginButton.setVisibility(View.VISIBLE);
                params = (LinearLayout.LayoutParams) loginButton.getLayoutParams();
                params.weight = 1;
                loginButton.setLayoutParams(params);
                LinearLayout checkoutButton = (LinearLayout) rootView.findViewById(R.id.btn_checkout);
                params = (LinearLayout.LayoutParams) checkoutButton.getLayoutParams();
                checkoutButton.setVisibility(View.VISIBLE);
                params.weight = 1;
                params.leftMargin = AppUtils.dipToPixelsByDensity(8, getActivity());
                checkoutButton.setLayoutParams(params);
            }
        }

        // This second pass runs after the block above. For a logged-in user it decides sign-out
        // visibility by the logout-button setting. For a logged-out user it hides sign-in and
        // gives checkout weight 2.
        if(User.isLoggedIn(getActivity())){
            if(SessionManager.getInstance(getActivity()).settings.shouldShowLogoutButtonAtCheckout) {
                LinearLayout.LayoutParams params;
                Button loginButton = (Button) rootView.findViewById(R.id.btn_login);
                loginButton.setText(R.string.signout);
                loginButton.setVisibility(View.VISIBLE);
                params = (LinearLayout.LayoutParams) loginButton.getLayoutParams();
                params.weight = 1;
                loginButton.setLayoutParams(params);
                LinearLayout checkoutButton = (LinearLayout) rootView.findViewById(R.id.btn_checkout);
                params = (LinearLayout.LayoutParams) checkoutButton.getLayoutParams();
                checkoutButton.setVisibility(View.VISIBLE);
                params.weight = 1;
                params.leftMargin = AppUtils.dipToPixelsByDensity(8, getActivity());
                checkoutButton.setLayoutParams(params);

            }else{
                LinearLayout.LayoutParams params;
                Button loginButton = (Button) rootView.findViewById(R.id.btn_login);
                loginButton.setText(R.string.signin);
                loginButton.setVisibility(View.GONE);
                params = (LinearLayout.LayoutParams) loginButton.getLayoutParams();
                params.weight = 0;
                loginButton.setLayoutParams(params);
                LinearLayout checkoutButton = (LinearLayout) rootView.findViewById(R.id.btn_checkout);
                params = (LinearLayout.LayoutParams) checkoutButton.getLayoutParams();
                checkoutButton.setVisibility(View.VISIBLE);
                params.weight = 2;
                params.leftMargin = 0;
                checkoutButton.setLayoutParams(params);
            }
        }else{
            LinearLayout.LayoutParams params;
            Button loginButton = (Button) rootView.findViewById(R.id.btn_login);
            loginButton.setText(R.string.signin);
            loginButton.setVisibility(View.GONE);
            params = (LinearLayout.LayoutParams) loginButton.getLayoutParams();
            params.weight = 0;
            loginButton.setLayoutParams(params);
            LinearLayout checkoutButton = (LinearLayout) rootView.findViewById(R.id.btn_checkout);
            params = (LinearLayout.LayoutParams) checkoutButton.getLayoutParams();
            checkoutButton.setVisibility(View.VISIBLE);
            params.weight = 2;
            params.leftMargin = 0;
            checkoutButton.setLayoutParams(params);
        }


    }

    /**
     * Dismisses any progress dialog before showing the next screen. A stored card number leads to
     * the saved-card dialog handled by CartActionListener; otherwise the payment profile screen
     * opens.
     */
    final void submitPayment() {
        if (!TextUtils.isEmpty(user.cardNumber)) {
            // Use saved payment info.
            if(progressDialog != null){
                progressDialog.dismiss();
            }

            // The user's stored cardNumber is passed to the dialog as the last-four text.
            String lastFour = user.cardNumber;
            DialogHelper.showUseSavedCardDialog(activityContext, lastFour, new CartActionListener(this));
        } else {
            // Enter payment info
            if(progressDialog != null){
                progressDialog.dismiss();
            }
            openPaymentProfile();
        }
    }

    /**
     * Opens the payment profile in checkout mode with the intent_get_card extra set to false. The
     * result comes back as request 1001.
     */
    final void openPaymentProfile() {
        Intent intent = new Intent(activityContext, PaymentProfileActivity.class);
        intent.putExtra("stadium", venue);
        intent.putExtra("counter", counter);
        intent.putExtra("seat_info", seatInfo);
        intent.putExtra("cart_info", cartInfo);
        intent.putExtra("com.appetizeapp.android.intent_get_card", false);
        intent.putExtra("checkout", true);
        // Request 1001. On success, the returned card number and expiration go to startCheckoutWithCard.
        startActivityForResult(intent, 1001);
    }

    /**
     * Sends the order through cartInfo.startCheckout and continues in CheckoutCallback, which also
     * receives the card number and expiration.
     */
    final void startCheckoutWithCard(String creditcard, String expiration) {
        if(progressDialog == null || (progressDialog != null && !progressDialog.isShowing())){
            progressDialog = ProgressDialogs.showProgressDialog(activityContext,
                    getString(R.string.please_wait));
        }

        // The card type is sent only when a number is given and CardType recognizes it. A null,
        // empty or unrecognized number gives a null type.
        String type = (creditcard != null && creditcard.length() > 0 &&
                CardType.detectFromNumber(creditcard) != null) ? CardType
                .detectFromNumber(creditcard).toString() : null;
        cartInfo.startCheckout(activityContext, creditcard, expiration, type, new CheckoutCallback(this, creditcard, expiration));
    }

    /**
     * Resets the cart before broadcasting, so receivers of checkout_complete get the emptied cart.
     */
    final void completeCheckout(){
        cartInfo.reset();

        // A type-1 user is logged out once the order completes.
        if(user != null && user.getType() == 1){
            user.logout(activityContext);
        }

        // Send callback to other containers
        Intent intent = new Intent("com.appetizeapp.android.checkout_complete");
        intent.putExtra("cart_info", cartInfo);
        LocalBroadcastManager.getInstance(activityContext).sendBroadcast(
                intent);
    }

    /**
     * Refreshes the fee, tax and total rows and the three tip amounts from the current cart and
     * counter. It then sends the formatted total to the host.
     */
    public final void updateTotals() {
        // Get fees
        if (counter != null) {
            if (counter.feeEnabled == 1) {
                ((TextView) rootView.findViewById(R.id.convenience))
                        .setVisibility(View.VISIBLE);

                // With fees enabled but an amount of zero or less, the convenience label stays
                // visible and its text is not changed.
                if (counter.feeEnabled == 1 && counter.feeAmount > 0.0) {
                    if (counter.feeText != null
                            && counter.feeText.length() > 0) {
                        ((TextView) rootView
                                .findViewById(R.id.convenience))
                                .setText("+ "
                                        + counter.feeText);
                    } else if (counter.percentageFee == 1) {
                        // Percentage fees fill R.string.convenience_percent with percentFormat.
                        // For example, feeAmount 2.5 gives "2.5%".
                        String convenienceText = activityContext.getString(
                                R.string.convenience_percent,
                                percentFormat
                                        .format(counter.feeAmount));
                        ((TextView) rootView
                                .findViewById(R.id.convenience))
                                .setText(convenienceText);

                        new StringBuilder()
                                .append("Convenience: ")
                                .append(counter.feeAmount);
                        new StringBuilder()
                                .append("*****FeeText: ")
                                .append(counter.feeText);

                    } else {
                        // Flat fees fill R.string.convenience_dollar with String.valueOf. For
                        // example, 1.5 gives "1.5".
                        String convenienceText = activityContext
                                .getString(R.string.convenience_dollar, String.valueOf(counter.feeAmount));
                        ((TextView) rootView
                                .findViewById(R.id.convenience))
                                .setText(convenienceText);
                    }
                }
            } else {
                ((TextView) rootView.findViewById(R.id.convenience))
                        .setVisibility(View.GONE);
            }
        }

        // Locale.ENGLISH keeps the decimal point as a period on any device locale. For example, a
        // tax of 1.234 is shown as "$1.23".
        if (counter != null && counter.taxRate > 0) {
            rootView.findViewById(R.id.tax_layout).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.tax)).setText(String.format(Locale.ENGLISH,"$%.2f", cartInfo.calculateTax(getActivity(), true)));
        } else {
            rootView.findViewById(R.id.tax_layout).setVisibility(View.GONE);
        }

        // The fee row uses the same visibility rule as the convenience label above: fees enabled
        // and an amount above zero.
        if (counter != null && counter.feeEnabled == 1 && counter.feeAmount > 0) {
            rootView.findViewById(R.id.fee_layout).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.fee)).setText(String.format(Locale.ENGLISH,"$%.2f", cartInfo.calculateFee(getActivity(), true, null)));
        } else {
            rootView.findViewById(R.id.fee_layout).setVisibility(View.GONE);
        }

        // The tip amounts come from MoneyUtils.percentOf applied to the subtotal with 10, 15 and
        // 20.
        String totals = formatTotal(false);

        ((TextView) rootView.findViewById(R.id.total)).setText(totals);
        ((TextView) rootView.findViewById(R.id.actual_tip_1)).setText(MoneyUtils.currencyFormat.format(MoneyUtils.percentOf(cartInfo.subtotal, new BigDecimal(10))) + "");
        ((TextView) rootView.findViewById(R.id.actual_tip_2)).setText(MoneyUtils.currencyFormat.format(MoneyUtils.percentOf(cartInfo.subtotal, new BigDecimal(15))) + "");
        ((TextView) rootView.findViewById(R.id.actual_tip_3)).setText(MoneyUtils.currencyFormat.format(MoneyUtils.percentOf(cartInfo.subtotal, new BigDecimal(20))) + "");

        // Only the formatted total string is sent to the host, not the cart.
        if (host != null) {
            host.onMessage(totals);
        }
    }

    /**
     * With includeDiscount false it formats the grand total from calculateGrandTotal with its flag
     * true; with true it formats calculateTotal.
     */
    final String formatTotal(final boolean includeDiscount) {
        BigDecimal dif = new BigDecimal(0);
        BigDecimal total = (!includeDiscount) ? cartInfo.calculateGrandTotal(getActivity(), true, null) : cartInfo.calculateTotal(getActivity());
        return MoneyUtils.currencyFormat.format(total);
    }

    /**
     * A null cart counts as having no promo applied.
     */
    final boolean isPromoApplied() {
        return (cartInfo != null) ? cartInfo.hasCartAndPromoCode() : false;
    }

    /**
     * Rebuilds the promo row from the cart. With a promo applied, the field is locked, the button
     * clears the code and the saving is shown. Without one, the field is editable and may be
     * prefilled.
     */
    public final void updatePromoUi(){
        CharSequence promo = cartInfo.promoCode;
        ((EditText) rootView.findViewById(R.id.promo_edit_text)).setText(promo);

        if (isPromoApplied()) {
            // Disable promo editing.
            rootView.findViewById(
                    R.id.promo_edit_text)
                    .setEnabled(
                            false);

            // Set button to clear
            ((Button) rootView
                    .findViewById(R.id.apply_promo_btn))
                    .setText(
                            R.string.promo_code_clear_button_text);

            // Set savings visible
            rootView.findViewById(
                    R.id.discount)
                    .setVisibility(
                            View.VISIBLE);
        } else {
            // Re-enable promo editing.
            rootView.findViewById(
                    R.id.promo_edit_text)
                    .setEnabled(true);

            // Without an applied promo, the field text set above is replaced. A logged-in user's
            // saved "promo_code" preference is used first; otherwise the session apiKey is used
            // when non-empty.
            if (User.isLoggedIn(activityContext)) {
                String savePromoCode = PrefsHelper.getString(activityContext, "promo_code", "");

                // Get save promo
                if (savePromoCode != null && savePromoCode.length() > 0) {
                    ((EditText) rootView
                            .findViewById(R.id.promo_edit_text))
                            .setText(savePromoCode);
                } else {
                    if (SessionManager.getInstance(activityContext).apiKey != null &&
                            SessionManager.getInstance(
                                    activityContext).apiKey.length() > 0) {
                        // Set preview
                        // promo code.
                        ((EditText) rootView
                                .findViewById(R.id.promo_edit_text))
                                .setText(
                                        SessionManager.getInstance(
                                                activityContext).apiKey);
                    }
                }
            } else {
                if (SessionManager.getInstance(activityContext).apiKey != null &&
                        SessionManager.getInstance(
                                activityContext).apiKey.length() > 0) {
                    // Set preview promo code.
                    ((EditText) rootView
                            .findViewById(R.id.promo_edit_text))
                            .setText(
                                    SessionManager.getInstance(
                                            activityContext).apiKey);
                }
            }

            // Set button to apply
            ((Button) rootView
                    .findViewById(R.id.apply_promo_btn))
                    .setText(
                            R.string.promo_code_apply_button_text);

            // Hide discount
            rootView.findViewById(
                    R.id.discount)
                    .setVisibility(
                            View.GONE);
        }

        // The discount label always gets a leading minus. With null savings it shows only "-",
        // though it is hidden unless a promo is applied.
        BigDecimal saving = cartInfo.getSavings();

        String savingText = "";

        if(saving != null){
            savingText = MoneyUtils.currencyFormat.format(saving);
        }

        ((TextView) rootView
                .findViewById(R.id.discount)).setText("-" + savingText);
    }

    /**
     * Results with no data are ignored except for login request 3001, whose branch reads nothing
     * from data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null ||
                requestCode == 3001) {
            // Request 1001 is the payment profile: after refreshing the buttons, label and totals,
            // checkout continues with the returned card number and expiration.
            if (requestCode == 1001
                    && resultCode == Activity.RESULT_OK) {
                // Refresh fee
                String creditcard = data.getStringExtra("creditCard");
                String expiryDate = data.getStringExtra("expiration_date");

                updateCheckoutButtons();
                updateAmexLabel();
                updateTotals();
                startCheckoutWithCard(creditcard, expiryDate);
            } else if (requestCode == 200
                    && resultCode == Activity.RESULT_OK) {
                // Request 200 is seat selection. Comparing the returned counter with the current
                // one needs counter to be non-null.
                SeatInfo result_seatInfo = data
                        .getParcelableExtra("seat_info");
                Counter result_counter = data
                        .getParcelableExtra("counter");

                // If the vendor has changed, display warning dialog
                if (result_counter != null && result_counter.identifier != counter.identifier) {
                    // A different counter needs confirmation because the cart will be cleared.
                    // SeatSelectionListener carries the new counter and seat, so the change
                    // happens only if the user continues.
                    FragmentActivity activity = getActivity();
                    SeatSelectionListener continueListener = new SeatSelectionListener(this, result_counter, result_seatInfo);
                    DialogDismissListener2 cancelListener = new DialogDismissListener2(this);
                    Dialog continueDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity,
                            R.style.AlertDialog_AppCompat_Light)).setTitle(R.string.warning)
                            .setPositiveButton("Continue", continueListener).setNegativeButton("Cancel", cancelListener)
                            .setMessage("Your cart will be cleared when you change the vendor.").create();
                    continueDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    continueDialog.setCanceledOnTouchOutside(true);
                    continueDialog.show();
                } else {
                    // If the vendor has not changed, proceed by setting seat
                    // info

                    seatInfo = result_seatInfo;
                    // The new seat is broadcast before the next step so other listeners see it
                    // first.
                    broadcastSeatInfoUpdate();

                    if (!loginRequired) {
                        showSeatSelection();
                    } else {
                        Intent intent = new Intent(
                                activityContext,
                                LoginActivity.class);
                        intent.putExtra("venue_id", String.valueOf(venue.identifier));
                        startActivity(intent);
                    }
                }
            } else if (requestCode == 2002
                    && resultCode == Activity.RESULT_OK) {
                // Submit successful
                // Clear cart
                user = data.getParcelableExtra("USER");
                // Request 2002 is a completed guest payment. The confirmation screen gets the
                // returned cart, and its intent is built before completeCheckout resets this
                // fragment's cart.
                String type = data.getStringExtra("card_type");

                CartInfo resultCartInfo = data.getParcelableExtra("cart_info");

                Intent intent = new Intent(activityContext,
                        ConfirmationActivity.class);
                intent.putExtra("stadium", venue);
                intent.putExtra("counter", counter);
                intent.putExtra("seat_info", seatInfo);
                intent.putExtra("cart_info", resultCartInfo);

                intent.putExtra("card_type", type);

                startActivity(intent);

                // The cart is reset and checkout_complete is broadcast only after the confirmation
                // activity is started.
                completeCheckout();

                // host must be set here; it is the activity implementing CartFragmentListener.
                host.onConfirm();
            } else if (requestCode == 3001 && resultCode == Activity.RESULT_OK) {
                // After a successful login, the buttons and totals are refreshed for the signed-in
                // user and checkout restarts if the cart still has items.
                updateCheckoutButtons();
                updateAmexLabel();
                updateTotals();
                if(cartInfo != null && !cartInfo.isEmpty()){
                    startCheckout();
                }
            }
        }

        // Passes every result on to the superclass after the branches above have handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
