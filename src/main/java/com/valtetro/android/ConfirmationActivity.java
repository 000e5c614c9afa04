/*
 * Shows the order confirmation screen after a purchase. onCreate reads the counter, venue, seat,
 * cart and card-type extras from the launching intent and fills the layout with them: order note,
 * last four card digits, a card logo, delivery or pickup details, a struck-through pre-promotion
 * subtotal, bundle savings and the grand total. Settings flags from SessionManager decide which
 * optional panels appear, and its theme supplies every color. The cart's items go to a
 * CartItemAdapter on the list view. buildItemDescription is a static helper that turns one
 * ItemCart into a single display line.
 */
package com.valtetro.android;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtetro.android.adapter.ImageLoaderHelper;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.ItemCart;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.User;
import com.valtetro.android.data.Venue;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmationActivity extends BaseActivity {

    /**
     * Filled from the "cart_info" extra in onCreate and read there without a null check, so the
     * launching intent must supply it.
     */
    CartInfo cartInfo = null;
    private Venue venue;
    private Counter counter;
    private SeatInfo seatInfo;
    private ListView listView;
    private CartItemAdapter adapter;
    /**
     * The "card_type" extra; it is used only for the displayed grand total, while the card logo is
     * chosen from cartInfo.cardType.
     */
    private String cardType;

    // Builds the display line of a cart item: its name with add-ons, or "with" its modifiers
    static String buildItemDescription(ItemCart itemCart, boolean withItemName) {
        // Returns null when withItemName is false and the item has no additionalItems. Example:
        // additionalItems "Ketchup", "Mustard" with withItemName false gives "with Ketchup,
        // Mustard"; item "Burger" with additions "Fries" and withItemName true gives "Burger and
        // Fries".
        String description = null;
        StringBuilder modifiersBuilder = new StringBuilder();
        StringBuilder addOnsBuilder = new StringBuilder();
        String modifierText;
        if (itemCart.additionalItems != null && itemCart.additionalItems.size() > 0) {
            for (int i = 0; i < itemCart.additionalItems.size(); i++) {
                modifiersBuilder.append(itemCart.additionalItems.get(i).itemName);
                // The separator goes only between entries, so the joined text has no trailing
                // comma.
                if (i < itemCart.additionalItems.size() - 1) {
                    modifiersBuilder.append(", ");
                }
            }
            modifierText = modifiersBuilder.toString();
        } else {
            // null rather than an empty string, so the "with" branch below is skipped when there
            // are no modifiers.
            modifierText = null;
        }
        String addOnText;
        if (itemCart.additions != null && itemCart.additions.size() > 0) {
            for (int i = 0; i < itemCart.additions.size(); i++) {
                addOnsBuilder.append(itemCart.additions.get(i).name);
                if (i < itemCart.additions.size() - 1) {
                    addOnsBuilder.append(", ");
                }
            }
            addOnText = addOnsBuilder.toString();
        } else {
            addOnText = null;
        }
        // The name form uses only additions and the "with" form uses only additionalItems; neither
        // form ever mixes the two lists.
        if (withItemName) {
            description = addOnText != null ? itemCart.item.name + " and " + addOnText : itemCart.item.name;
        } else if (modifierText != null) {
            description = "with " + modifierText;
        }
        return description;
    }

    @SuppressWarnings({"ResourceType", "ConstantConditions"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirmation);
        // counter and cartInfo are dereferenced below without null checks, so the "counter" and
        // "cart_info" extras are required; seatInfo may be absent.
        counter = getIntent().getParcelableExtra("counter");
        venue =  getIntent().getParcelableExtra("stadium");
        seatInfo = getIntent().getParcelableExtra("seat_info");
        cartInfo = getIntent().getParcelableExtra("cart_info");
        cardType = getIntent().getStringExtra("card_type");
        Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().getCustomView();
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().show();
        findViewById(R.id.main_root).setBackgroundColor(SessionManager.getInstance(this).sessionStore.appTheme.backgroundColor);
        // The action bar's menu, cart and login buttons are hidden, and the title slot shows the
        // order-confirmation label in its place.
        findViewById(R.id.btn_actionbar_menu_gray).setVisibility(View.GONE);
        findViewById(R.id.btn_actionbar_cart).setVisibility(View.GONE);
        findViewById(R.id.btn_actionbar_login).setVisibility(View.GONE);
        findViewById(R.id.label_order_confirmation).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.label_order_confirmation)).setTextColor(SessionManager.getInstance(this).sessionStore.appTheme.titleColor);

        applyActionBarColors();

        // An empty or missing URL passes null instead, so only the event_stub placeholder applies.
        if (counter.imageUrl!=null && counter.imageUrl.length()>0){
            ImageLoaderHelper.displayImage(this, counter.imageUrl, (ImageView) findViewById(R.id.venue_image), R.drawable.event_stub);
        }
        else{
            ImageLoaderHelper.displayImage(this, null, (ImageView) findViewById(R.id.venue_image), R.drawable.event_stub);
        }

        if (SessionManager.getInstance(this).settings.shouldShowConfirmationScreenHeader) {
            findViewById(R.id.top_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.top_layout).setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.orderId)).setText(cartInfo.orderNote);
        ((TextView) findViewById(R.id.card_number)).setText(""+cartInfo.cardLastFour);
        // Matching is case-insensitive, and "MASTER" is accepted alongside the enum name; an
        // unmatched, empty or null type hides the logo.
        String userCardType = cartInfo.cardType;
        new User(this);
        if (userCardType != null && userCardType.length() > 0) {
            ((ImageView)findViewById(R.id.card_logo)).setVisibility(View.VISIBLE);
            if (userCardType.equalsIgnoreCase(CardType.MASTERCARD.toString()) || userCardType.equalsIgnoreCase("MASTER")) {
                ((ImageView)findViewById(R.id.card_logo)).setBackgroundResource(R.drawable.mastercard);
            } else if (CardType.isAmex(userCardType)) {
                ((ImageView)findViewById(R.id.card_logo)).setBackgroundResource(R.drawable.amex);
            } else if (userCardType.equalsIgnoreCase(CardType.VISA.toString())) {
                ((ImageView)findViewById(R.id.card_logo)).setBackgroundResource(R.drawable.visa);
            } else if (userCardType.equalsIgnoreCase(CardType.DINERS_CLUB.toString())) {
                ((ImageView)findViewById(R.id.card_logo)).setBackgroundResource(R.drawable.diners_club);
            } else if (userCardType.equalsIgnoreCase(CardType.DINERS_CLUB.toString())) {
                ((ImageView)findViewById(R.id.card_logo)).setBackgroundResource(R.drawable.discover);
            } else if (userCardType.equalsIgnoreCase(CardType.JCB.toString())) {
                ((ImageView)findViewById(R.id.card_logo)).setBackgroundResource(R.drawable.jcb);
            } else {
                ((ImageView)findViewById(R.id.card_logo)).setVisibility(View.GONE);
            }
        } else {
            ((ImageView)findViewById(R.id.card_logo)).setVisibility(View.GONE);
        }
        // In this screen only serviceType 0 takes the delivery branch; every other value is laid
        // out as pickup.
        if(counter.serviceType==0){
            // A positive deliveryTime is filled into the delivery_time format string; zero or a
            // negative value falls back to the plain "Delivering to" label.
            if(counter.deliveryTime>0){
                String deliveryTime = String.format(getResources().getString(R.string.delivery_time), counter.deliveryTime);
                ((TextView)findViewById(R.id.deliveryTime)).setText(deliveryTime);
            }else{
                ((TextView)findViewById(R.id.deliveryTime)).setText("Delivering to");
            }
            ((TextView)findViewById(R.id.seat)).setVisibility(View.VISIBLE);
            // With a seat the line reads area/section/row/seat, for example "A/101/5/12". Without
            // one, the delivery label stays visible only when deliveryTime is positive.
            if(seatInfo!=null){
                ((TextView)findViewById(R.id.seat)).setText(seatInfo.area+"/"+seatInfo.section+"/"+seatInfo.row+"/"+seatInfo.seat);
            }else if (counter.deliveryTime>0){
                ((TextView)findViewById(R.id.deliveryTime)).setVisibility(View.VISIBLE);
            }else{
                ((TextView)findViewById(R.id.deliveryTime)).setVisibility(View.GONE);
            }
            ((TextView)findViewById(R.id.pickup_info)).setVisibility(View.GONE);
        }else{
            ((TextView)findViewById(R.id.pickup_info)).setVisibility(View.VISIBLE);
            // With no pickup location, the label keeps whatever text the layout gives it.
            if(counter.pickupLocation!=null && counter.pickupLocation.length()>0){
                ((TextView)findViewById(R.id.pickup_info)).setText("Pickup at: "+counter.pickupLocation);
            }
            ((TextView)findViewById(R.id.deliveryTime)).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.seat)).setVisibility(View.GONE);
        }
        boolean isAmex = cartInfo != null ? CardType.isAmex(cartInfo.cardType):false;
        // When percentageFee is 1, feeAmount is shown as a whole percent, truncated: 2.5 gives
        // "2%". Otherwise it is shown as dollars: 1.5 gives "$1.50".
        if(SessionManager.getInstance(this).settings.shouldAmexCardReduceFee) {
            findViewById(R.id.amex_thanks_layout).setVisibility(View.VISIBLE);
            if(counter.percentageFee == 1) {
                ((TextView) findViewById(R.id.fee_waived_value)).setText(String.format(getString(R.string.amex_fee_waived_string), String.valueOf((int)counter.feeAmount) + "%"));
            }
            else {
                ((TextView) findViewById(R.id.fee_waived_value)).setText(String.format(getString(R.string.amex_fee_waived_string), String.format("$%.2f", counter.feeAmount)));
            }
        } else {
            findViewById(R.id.amex_thanks_layout).setVisibility(View.GONE);
        }

        // A missing or null "original_subtotal", or a JSONException while reading it, leaves this
        // null, and that hides the struck-through label.
        String originalSubtotal=null;
        if(cartInfo.getCartJson()!=null && !cartInfo.getCartJson().isNull("original_subtotal")){
            JSONObject cartJson = cartInfo.getCartJson();
            try {
                originalSubtotal = cartJson.getString("original_subtotal");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(originalSubtotal != null){
            BigDecimal originalTotal = new BigDecimal(originalSubtotal);
            // The comparison subtotal passes null for the card type. The original is shown only
            // when strictly larger: 20.00 against 17.50 shows "$20.00" struck through.
            BigDecimal subTotal = cartInfo.calculateGrandTotal(this, false, null);
            if(originalTotal.compareTo(subTotal)>0){
                TextView tvOriginalTotal = ((TextView) findViewById(R.id.total_amount_before_promo));
                tvOriginalTotal.setVisibility(View.VISIBLE);
                tvOriginalTotal.setText("$" + String.format("%.2f", originalTotal));
                tvOriginalTotal.setPaintFlags(tvOriginalTotal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                findViewById(R.id.total_amount_before_promo).setVisibility(View.GONE);
            }
        }else{
            findViewById(R.id.total_amount_before_promo).setVisibility(View.GONE);
        }

        // Each bundle item adds originalPrice minus its price, floored at zero. Items 10-8 and 5-6
        // add 2 and 0, giving "You have saved $2.00"; a non-null empty list shows "$0.00".
        if(cartInfo.getBundleItems()!=null){
            ((TextView) findViewById(R.id.saved_amount_value)).setVisibility(View.VISIBLE);
            double savedAmount = 0;
            for (ItemCart item : cartInfo.getBundleItems()){
                double tempSavedAmount = item.item.originalPrice - item.getPrice();
                if(tempSavedAmount<0){
                    tempSavedAmount = 0;
                }
                savedAmount += tempSavedAmount ;
            }
            ((TextView) findViewById(R.id.saved_amount_value)).setText("You have saved $" + String.format("%.2f", savedAmount));
        }else{
            ((TextView) findViewById(R.id.saved_amount_value)).setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.total_value)).setText("$" + String.format("%.2f", cartInfo.calculateGrandTotal(this, false,cardType).doubleValue()));
        ((TextView) findViewById(R.id.total_value)).setTextColor(SessionManager.getInstance(this).sessionStore.listTheme.totalColor);
        ((TextView) findViewById(R.id.label_total)).setTextColor(SessionManager.getInstance(this).sessionStore.listTheme.totalColor);

        findViewById(R.id.layout_done).setOnClickListener(new CloseConfirmationListener(this));

        // The email button is both shown and wired only when the setting allows it; otherwise it
        // stays hidden with no listener.
        if (SessionManager.getInstance(this).settings.shouldShowEmailButtonOnConfirmationScreen) {
            findViewById(R.id.layout_send_email_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_send_email_btn).setOnClickListener(new SendEmailClickListener(this));
        } else {
            findViewById(R.id.layout_send_email_btn).setVisibility(View.GONE);
        }

        if(SessionManager.getInstance(this).settings.showChaseBanners){
            findViewById(R.id.banner_logo).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.banner_logo).setVisibility(View.GONE);
        }

        listView = (ListView) findViewById(R.id.list);
        // The adapter gets the activity twice and the cart's own items list.
        adapter = new CartItemAdapter(this, this, cartInfo.items);
        listView.setAdapter(adapter);

        ((RelativeLayout)findViewById(R.id.rootConfirm)).setBackgroundColor(SessionManager.getInstance(this).sessionStore.listTheme.contentBackgroundColor);
        ((LinearLayout)findViewById(R.id.bottom_layout)).setBackgroundColor(SessionManager.getInstance(this).sessionStore.listTheme.contentBackgroundColor);
        ((TextView)findViewById(R.id.orderId)).setTextColor(SessionManager.getInstance(this).sessionStore.listTheme.textColor);
        ((TextView)findViewById(R.id.deliveryTime)).setTextColor(SessionManager.getInstance(this).sessionStore.listTheme.textColor);
        ((TextView)findViewById(R.id.seat)).setTextColor(SessionManager.getInstance(this).sessionStore.listTheme.textColor);
        ((TextView)findViewById(R.id.pickup_info)).setTextColor(SessionManager.getInstance(this).sessionStore.listTheme.textColor);
        // The Done and Send Email buttons get the theme background here, and their labels get the
        // theme's button text color.
        AppUtils.setViewThemeBackground((RelativeLayout)findViewById(R.id.layout_done), this);
        ((TextView)findViewById(R.id.btn_done)).setTextColor(SessionManager.getInstance(this).sessionStore.appTheme.buttonTextColor);
        AppUtils.setViewThemeBackground((RelativeLayout)findViewById(R.id.layout_send_email_btn), this);
        ((TextView)findViewById(R.id.btn_send_email)).setTextColor(SessionManager.getInstance(this).sessionStore.appTheme.buttonTextColor);
        listView.setBackgroundColor(SessionManager.getInstance(this).sessionStore.listTheme.listBackgroundColor);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the closing screen leaves with no transition
        // animation.
        overridePendingTransition(0, 0);
    }
    
}
