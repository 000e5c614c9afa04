/*
 * Keeps an order cart for one venue counter: item lines, a running subtotal, a tip rate and the
 * server's cart reply. From these it works out tax, fee and totals. While cartJson is empty,
 * amounts come from item prices and the counter's tax and fee flags; once it holds a reply, the
 * reply's subtotal, tax and fee take over. Checkout goes from startCheckout, through an optional
 * Braintree token request, to refreshCart, which resends the stored reply or asks for a fresh
 * cart, and then to submitCheckout. The static helpers act on a cart passed in.
 */
package com.valtetro.android.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.valtetro.android.AppUtils;
import com.valtetro.android.CardType;
import com.valtetro.android.ContactStorageType;
import com.valtetro.android.PrefsHelper;
import com.valtetro.android.R;
import com.valtetro.android.SessionManager;
import com.valtetro.android.dialogs.MoneyUtils;
import com.valtetro.android.rest.ApiManager;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class CartInfo implements Parcelable {

    public Venue venue;

    public Counter counter;

    public ArrayList<ItemCart> items;

    /**
     * Running sum kept by adjustSubtotal. calculateGrandTotal overwrites it with the server
     * subtotal or a fresh item sum.
     */
    public BigDecimal subtotal = new BigDecimal("0.00");

    public String promoCode = null;

    private String extraInfo;

    public SeatInfo seat;

    /**
     * The server's cart reply as JSON text. Null and the empty string both count as no reply
     * everywhere in the class.
     */
    public String cartJson;

    public String orderId;

    public String confirmationCode;

    public TipOption orderType;

    /**
     * A fraction of the subtotal, not a money amount, because getAdjustedSubtotal multiplies the
     * two.
     */
    public double tipAmount;

    public String orderNote;

    public String cardLastFour;

    public String cardType;

    private String cardToken;

    BigDecimal originalSubtotal;

    BigDecimal serverSubtotal;

    public String orderReference;

    String paymentToken;

    String cardNumber;
    String expirationDate;

    String braintreeNonce;

    String chaseVoucherEarned;

    String pendingCode;

    private String paymentCardType;

    // Adds the alcoholic drinks of this cart to the per-event drink limit counter
    static void recordAlcoholOrder(CartInfo info, Context context)
    {
        int alcoholDrinks = info.countAlcoholDrinks();
        if (alcoholDrinks > 0) {
            int previousQuantity = PrefsHelper.getInt(context, "per_event_drink_limit_quantity", 0);
            // The time is stored only while the count is zero, so it marks the first alcoholic
            // order of the tally. For example, a stored 2 plus 3 drinks stores 5 and keeps the
            // earlier time.
            if (previousQuantity == 0)
                PrefsHelper.putLong(context, "per_event_drink_limit_last_alcohol_order", new Date().getTime());
            PrefsHelper.putInt(context, "per_event_drink_limit_quantity", alcoholDrinks + previousQuantity);
        }
    }

    static void continueCheckout(CartInfo info, Context context, ActionCallback callback)
    {
        // Gives code outside the instance a way into the private refreshCart.
        info.refreshCart(context, callback);
    }

    static void setupBraintree(CartInfo info, Context context, String token, ActionCallback callback)
    {
        // The listener keeps this cart, context and callback so the checkout can go on once
        // Braintree is set up.
        com.braintreepayments.api.Braintree.setup(context, token, new BraintreeTokenListener(info, context, callback));
    }

    // Clears the session promo code once it has been applied to this cart
    static void clearUsedPromoCode(CartInfo info, Context context)
    {
        // Clears the session code only when the cart holds a parsable reply and its code matches
        // the session's code exactly. The session code becomes the empty string, not null.
        boolean isSessionPromoCode = info.promoCode != null
                && SessionManager.getInstance(context).appliedPromoCode != null
                && info.promoCode.equals(SessionManager.getInstance(context).appliedPromoCode);
        if (info.getCartJson() != null && isSessionPromoCode)
            SessionManager.getInstance(context).appliedPromoCode = "";
    }

    static void sendCheckout(CartInfo info, Context context, String cartJson, ActionCallback callback)
    {
        info.submitCheckout(context, cartJson, callback);
    }

    static String clearBraintreeToken(CartInfo info)
    {
        // Nulls expirationDate and always returns null.
        info.expirationDate = null;
        return null;
    }

    static String clearClientToken(CartInfo info)
    {
        // Nulls cardNumber and always returns null.
        info.cardNumber = null;
        return null;
    }

    static void clearPendingCode(CartInfo info)
    {
        info.pendingCode = null;
    }

    public CartInfo(Parcel p)
    {
        venue = p.readParcelable(Venue.class.getClassLoader());
        counter = p.readParcelable(Counter.class.getClassLoader());
        seat = p.readParcelable(SeatInfo.class.getClassLoader());
        // writeToParcel stores subtotal through toString, so this rebuilds the same value and
        // scale.
        subtotal = new BigDecimal(p.readString());
        // writeToParcel writes "" for a null cartJson, promoCode, extraInfo or pendingCode, so
        // these come back as empty strings rather than null.
        cartJson = p.readString();
        promoCode = p.readString();
        extraInfo = p.readString();
        orderNote = p.readString();
        paymentToken = p.readString();
        pendingCode = p.readString();
        // Needs the enum name that writeToParcel wrote, so orderType must be non-null when the
        // cart is written.
        orderType = TipOption.valueOf(p.readString());
        tipAmount = p.readDouble();
        items = new ArrayList<ItemCart>();
        p.readList(this.items, ItemCart.class.getClassLoader());
        expirationDate = p.readString();
        cardNumber = p.readString();
        // readValue pairs with writeValue, which lets a null value survive the round trip.
        cardLastFour = (String)p.readValue(String.class.getClassLoader());
        cardToken = (String)p.readValue(String.class.getClassLoader());
        originalSubtotal = (BigDecimal)p.readValue(BigDecimal.class.getClassLoader());
        serverSubtotal = (BigDecimal)p.readValue(BigDecimal.class.getClassLoader());
        chaseVoucherEarned = p.readString();
        cardType = p.readString();
        orderReference = p.readString();
        confirmationCode = p.readString();
        orderId = p.readString();
    }

    public CartInfo(TipOption orderType,
                    Venue venue,
                    Counter counter,
                    SeatInfo seatInfo)
    {
        // subtotal keeps its field default of 0.00, and cartJson starts null, so totals begin from
        // item prices.
        this.items = new ArrayList<ItemCart>();
        this.orderType = orderType;
        this.tipAmount = 0d;
        this.venue = venue;
        this.counter = counter;
        this.seat = seatInfo;
    }

    /**
     * A cart that was checked out carries its order id; it starts over before the next change.
     */
    public final void sendTransactionToAnalytics(Context context) {
        // As the screens do at checkout: the order is described only when the host set a session
        // listener, which declares no method to hand it to.
        if (SessionManager.getInstance(context).sessionListener != null) {
            CheckoutEventDescriptor descriptor = new CheckoutEventDescriptor();
            // Recomputing the grand total also overwrites this.subtotal. Passing no card type
            // means only the stored card can waive the fee.
            descriptor.total = calculateGrandTotal(context, false, null).doubleValue();
            descriptor.userId = getUserId(context);
            descriptor.counterId = counter.identifier;
            // The literal 'Z' is correct only because the next line sets the formatter to UTC.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            descriptor.timestamp = format.format(new Date());
        }
    }

    public final boolean needsReset() {
        // True only for a non-empty orderId.
        return orderId != null && orderId.length() > 0;
    }

    public final boolean isEmpty() { return this.items == null || this.items.size() == 0; }

    public final void addItem(ItemCart cart)
    {
        // Each call adds exactly one unit price to subtotal. When an existing line matches through
        // isSameItem, that line's quantity goes up by one and the passed line's own quantity is
        // not added.
        boolean isSameItem = false;
        for (int i = 0; i < this.items.size(); i++) {
            ItemCart itemCart = this.items.get(i);
            if (itemCart.isSameItem(cart)) {
                itemCart.quantity++;
                adjustSubtotal(itemCart.getPrice(), true);
                isSameItem = true;
                break;
            }
        }
        if (!isSameItem) {
            this.items.add(cart);
            adjustSubtotal(cart.getPrice(), true);
        }
    }
    
    public final int countAlcoholDrinks()
    {
        // Counts units, not lines: a line of 2 beers marked alcohol 1 and a line of 3 sodas give
        // 2.
        int totalAlcoholDrinks = 0;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                for (int j = 0; j < items.get(i).quantity; j++) {
                    if (items.get(i).item.alcohol == 1) {
                        totalAlcoholDrinks += 1;
                    }
                }
            }
        }
        return totalAlcoholDrinks;
    }

    public final void removeItem(ItemCart cart)
    {
        for (int i = 0; i < items.size(); i++) {
            // Only the first matching line changes, and the price subtracted is the passed line's.
            // If no line matches, neither items nor subtotal change.
            if (items.get(i).isSameItem(cart)) {
                items.get(i).quantity--;
                adjustSubtotal(cart.getPrice(), false);
                // A quantity of zero or less drops the line; removing by index is safe because the
                // loop breaks right after.
                if (items.get(i).quantity <= 0)
                    items.remove(i);
                break;
            }
        }
    }

    public final BigDecimal calculateGrandTotal(Context context, boolean isFirstNewOrder, String paymentCardType)
    {
        // The server subtotal comes first. Without one, the sum is rebuilt from zero instead of
        // trusting the running total.
        this.subtotal = getServerSubtotal();
        if (this.subtotal == null) {
            this.subtotal = new BigDecimal("0.00");
            if (this.items.size() > 0) {
                for (int i = 0; i < this.items.size(); i++) {
                    // A line with quantity above zero adds its price that many times, and any
                    // other line adds it once. For example, a 2.50 line with quantity 2 and a 1.00
                    // line with quantity 0 give 6.00.
                    if (this.items.get(i).quantity > 0) {
                        for (int j = 0; j < this.items.get(i).quantity; j++) {
                            adjustSubtotal(this.items.get(i).getPrice(), true);
                        }
                    }
                    else
                        adjustSubtotal(this.items.get(i).getPrice(), true);
                }
            }
        }

        BigDecimal grandTotal = this.subtotal;

        // Tip, tax and fee all read this.subtotal, so it must be refreshed above before they run.
        BigDecimal adjusted = getAdjustedSubtotal();

        BigDecimal tax = calculateTax(context, isFirstNewOrder);

        BigDecimal fee = calculateFee(context, isFirstNewOrder, paymentCardType);

        return grandTotal.add(adjusted).add(tax).add(fee);
    }

    public final ArrayList<ItemCart> getBundleItems()
    {
        // Returns null, not an empty list, when no line's item type is BUNDLE, compared ignoring
        // case.
        ArrayList<ItemCart> bundleItems = null;
        if (this.items != null) {
            for (ItemCart itemCart : this.items) {
                if (itemCart.item.type.equalsIgnoreCase("BUNDLE")) {
                    if (bundleItems == null)
                        bundleItems = new ArrayList<ItemCart>();
                    bundleItems.add(itemCart);
                }
            }
        }
        return bundleItems;
    }

    public final BigDecimal calculateTotal(Context context)
    {
        // Unlike calculateGrandTotal, this sum is local, leaves this.subtotal alone and counts
        // billableQuantity. A line with billableQuantity of zero or less adds nothing.
        BigDecimal serverSubtotal = getServerSubtotal();
        if (serverSubtotal == null) {
            serverSubtotal = new BigDecimal("0.00");
            if (this.items.size() > 0) {
                for (int i = 0; i < this.items.size(); i++) {
                    if (this.items.get(i).billableQuantity > 0) {
                        for (int j = 0; j < this.items.get(i).billableQuantity; j++) {
                            serverSubtotal =  serverSubtotal.add(BigDecimal.valueOf(this.items.get(i).getPrice()));
                        }
                    }
                    else
                        serverSubtotal = serverSubtotal.add(new BigDecimal(0));
                }
            }
        }
        // A zero subtotal is returned as is, with no tip, tax or fee added.
        if (serverSubtotal.doubleValue() != 0d) {
            // Uses the tipAmount field. Inside the counter block below, a local tipAmount hides
            // that field and holds the taxed tip.
            BigDecimal orderTipBackup = MoneyUtils.multiply(serverSubtotal, BigDecimal.valueOf(tipAmount));
            BigDecimal total = new BigDecimal("0.0");
            if (counter != null) {
                BigDecimal taxRate = MoneyUtils.toAmount(counter.taxRate);
                BigDecimal tipAmount = BigDecimal.ZERO;
                BigDecimal feeAmount = BigDecimal.ZERO;
                BigDecimal salesAmount = BigDecimal.ZERO;
                if (counter.taxTip == 1) {
                    // getAdjustedSubtotal reads the field this.subtotal, not the local sum.
                    BigDecimal tipAble = getAdjustedSubtotal();
                    tipAmount = MoneyUtils.multiply(tipAble, taxRate);
                }
                if (counter.taxFee == 1)
                    feeAmount = MoneyUtils.multiply(calculateFeeFromSubtotal(context, serverSubtotal), taxRate);
                if (counter.taxSubtotal == 1) {
                    // Taxes the server subtotal when the flag is set and a reply exists; otherwise
                    // it taxes the local sum. For example, a rate of 0.08 on 10.00 gives 0.80.
                    if (counter.taxDiscountedSubtotal == 1 && getServerSubtotal() != null)
                        salesAmount = MoneyUtils.multiply(getServerSubtotal(), taxRate);
                    else
                        salesAmount = MoneyUtils.multiply(serverSubtotal, taxRate);
                }
                total = salesAmount.add(feeAmount).add(tipAmount);
            }

            // This fee never applies the Amex waiver and ignores any fee in the cart reply.
            BigDecimal fee = calculateFeeFromSubtotal(context, serverSubtotal);

            serverSubtotal = serverSubtotal.add(orderTipBackup).add(total).add(fee);

        }
        return serverSubtotal;
    }

    private BigDecimal getAdjustedSubtotal()
    {
        // For example, 10.00 with tipAmount 0.18 gives 1.80.
        return MoneyUtils.multiply(subtotal, BigDecimal.valueOf(tipAmount));
    }

    public final BigDecimal calculateTax(Context context, boolean isFirstNewOrder)
    {
        // The server's tax wins whenever a reply is stored. A missing or unparsable tax field
        // leaves the result at 0.0.
        if (cartJson != null && cartJson.length() > 0) {
            BigDecimal tax = new BigDecimal("0.0");
            try {
                tax = MoneyUtils.toAmount(getCartJson().getDouble("tax"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return tax;
        }
        else if (counter != null) {
            BigDecimal taxRate = MoneyUtils.toAmount(counter.taxRate);
            BigDecimal tipAmount = BigDecimal.ZERO;
            BigDecimal feeAmount = BigDecimal.ZERO;
            BigDecimal salesAmount = BigDecimal.ZERO;
            if (counter.taxTip == 1)
                tipAmount = MoneyUtils.multiply(getAdjustedSubtotal(), taxRate);
            if (counter.taxFee == 1)
                feeAmount = MoneyUtils.multiply(calculateFee(context, isFirstNewOrder, null), taxRate);

            if (counter.taxSubtotal == 1) {
                if (counter.taxDiscountedSubtotal == 1 && getServerSubtotal() != null)
                    salesAmount = MoneyUtils.multiply(getServerSubtotal(), taxRate);
                else
                    salesAmount = MoneyUtils.multiply(getOriginalSubtotal(), taxRate);
            }

            // Each part is the rate times the amount its counter flag selects, and unflagged parts
            // stay zero.
            return salesAmount.add(feeAmount).add(tipAmount);
        }

        return new BigDecimal("0.0");
    }

    private BigDecimal getOriginalSubtotal()
    {
        // With a reply present, a missing or unparsable original_subtotal gives 0.0, not
        // this.subtotal.
        BigDecimal subtotal = new BigDecimal("0.0");
        JSONObject cartJson = getCartJson();
        if (cartJson != null) {
            try {
                String originalSubtotalValue = cartJson.getString("original_subtotal");
                subtotal = new BigDecimal(originalSubtotalValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
            subtotal = this.subtotal;
        return subtotal;
    }

    private static boolean shouldWaiveFee(Context context, String paymentCardType)
    {
        User user = new User(context);
        boolean isUserAmex = false;
        boolean cardAmex = false;
        if (User.isLoggedIn(context)) {
            if ((user.cardNumber != null && user.cardNumber.length() > 0) && user.cardType != null)
                isUserAmex = CardType.isAmex(user.cardType);
        }
        if (paymentCardType != null)
            cardAmex = CardType.isAmex(paymentCardType);
        // True only when the session setting allows it and either the logged-in user's stored card
        // (with a number and type) or the given card type is Amex.
        return SessionManager.getInstance(context).settings.shouldAmexCardReduceFee && (isUserAmex || cardAmex);
    }

    public final BigDecimal calculateFee(Context context, boolean isFirstNewOrder, String paymentCardType)
    {
        BigDecimal fee = new BigDecimal("0.0");
        boolean shouldWaiveFee = shouldWaiveFee(context, paymentCardType);
        // A stored reply's fee wins and the waiver is not applied to it. A parse failure gives
        // 0.0.
        if (cartJson != null && cartJson.length() > 0) {
            try {
                fee = MoneyUtils.toAmount(getCartJson().getDouble("fee"));
            } catch (Exception e) {
                e.printStackTrace();
                fee = new BigDecimal("0.0");
            }
        }
        else if (counter != null && counter.feeEnabled == 1) {
            // The waiver is skipped when isFirstNewOrder is true, so the first new order keeps its
            // fee.
            if (shouldWaiveFee && !isFirstNewOrder)
                fee = new BigDecimal("0.0");
            else if (counter.percentageFee == 1) {
                BigDecimal currencyMultiplier = MoneyUtils.toAmount(counter.feeAmount);
                JSONObject cartJson = getCartJson();
                if (cartJson != null) {
                    try {
                        double originalSubtotalValue = cartJson.getDouble("original_subtotal");
                        fee = MoneyUtils.multiply(BigDecimal.valueOf(originalSubtotalValue), currencyMultiplier);
                    } catch (Exception e) {
                        e.printStackTrace();
                        fee = new BigDecimal("0.0");
                    }
                }
                else
                    fee = MoneyUtils.multiply(this.subtotal, currencyMultiplier);
            }
            else if (this.items == null || this.items.size() <= 0)
                fee = new BigDecimal("0.0");
            else
                fee = MoneyUtils.toAmount(counter.feeAmount);
        }
        return fee;
    }

    /**
     * The same fee rules as calculateFee's local branch, applied to a given subtotal, with no
     * waiver and no server fee.
     */
    private BigDecimal calculateFeeFromSubtotal(Context context, BigDecimal subtotal)
    {
        BigDecimal fee = new BigDecimal("0.0");
        User user = new User(context);
        // the card check is made but its result is not used here
        if (SessionManager.getInstance(context).settings.shouldAmexCardReduceFee
                && (user.cardNumber != null && user.cardNumber.length() > 0) && user.cardType != null)
            CardType.isAmex(user.cardType);
        if (counter != null && counter.feeEnabled == 1) {
            if (counter.percentageFee == 1) {
                BigDecimal currencyMultiplier = MoneyUtils.toAmount(counter.feeAmount);
                JSONObject cartJson = getCartJson();
                if (cartJson != null) {
                    try {
                        double originalSubtotalValue = cartJson.getDouble("original_subtotal");
                        fee = MoneyUtils.multiply(BigDecimal.valueOf(originalSubtotalValue), currencyMultiplier);
                    } catch (Exception e) {
                        e.printStackTrace();
                        fee = new BigDecimal("0.0");
                    }
                }
                else
                    fee = MoneyUtils.multiply(subtotal, currencyMultiplier);
            }
            else if (this.items == null || this.items.size() <= 0)
                fee = new BigDecimal("0.0");
            else
                fee = MoneyUtils.toAmount(counter.feeAmount);
        }
        return fee;
    }

    private BigDecimal getServerSubtotal()
    {
        // Null means no server value, and callers then fall back to item sums. A parse failure
        // also gives null.
        BigDecimal serverSubtotal = null;
        if (cartJson != null && cartJson.length() > 0) {
            try {
                serverSubtotal = MoneyUtils.toAmount(getCartJson().getDouble("subtotal"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return serverSubtotal;
    }

    public final BigDecimal adjustSubtotal(double price, boolean isAdditionalAdd)
    {
        // BigDecimal.valueOf takes the double's decimal form, so a price of 0.1 adds 0.1.
        if (isAdditionalAdd)
            this.subtotal = this.subtotal.add(BigDecimal.valueOf(price));
        else
            this.subtotal = this.subtotal.subtract(BigDecimal.valueOf(price));
        // There is no lower bound, so enough removals drive the subtotal below zero.
        return this.subtotal;
    }

    public final JSONObject getCartJson()
    {
        // Builds a new object on each call, so edits to it must be written back to cartJson.
        // Malformed text gives null without an error.
        JSONObject json = null;
        try {
            if (this.cartJson != null && this.cartJson.length() > 0)
                json = new JSONObject(this.cartJson);
        } catch (JSONException e) {
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(venue, flags);
        dest.writeParcelable(counter, flags);
        dest.writeParcelable(seat, flags);
        // Stored as text so the exact decimal value and scale come back when read.
        dest.writeString(subtotal.toString());
        dest.writeString(cartJson != null ? cartJson : "");
        dest.writeString(promoCode != null ? promoCode : "");
        dest.writeString(extraInfo != null ? extraInfo : "");
        dest.writeString(orderNote);
        dest.writeString(paymentToken);
        dest.writeString(pendingCode != null ? pendingCode : "");
        // Throws when orderType is null, because name() is called on it.
        dest.writeString(orderType.name());
        dest.writeDouble(tipAmount);
        dest.writeList(items);
        dest.writeString(expirationDate);
        dest.writeString(cardNumber);
        dest.writeValue(cardLastFour);
        dest.writeValue(cardToken);
        dest.writeValue(originalSubtotal);
        dest.writeValue(serverSubtotal);
        dest.writeString(chaseVoucherEarned);
        dest.writeString(cardType);
        dest.writeString(orderReference);
        dest.writeString(confirmationCode);
        dest.writeString(orderId);
    }

    public static final Parcelable.Creator<CartInfo> CREATOR = new CartInfoCreator();

    public final boolean hasCartAndPromoCode()
    {
        // Requires a non-empty reply and a non-empty promo code. Null and "" both count as absent.
        return cartJson != null && cartJson.length() > 0 && promoCode != null && promoCode.length() > 0;
    }

    public final void clearCartJson()
    {
        // promoCode becomes "", not null, so hasCartAndPromoCode is false afterwards and no
        // session code can match it.
        promoCode = "";
        cartJson = null;
    }

    public final void reset()
    {
        // venue, counter, seat, orderType, tipAmount, order ids and card fields are kept.
        clearCartJson();
        if (items != null)
            items.clear();
        extraInfo = null;
        cartJson = null;
        subtotal = new BigDecimal("0.0");
        paymentToken = null;
        orderNote = null;
    }

    public final BigDecimal getSavings()
    {
        // Gives original_subtotal minus subtotal from the reply, so 12.00 and 10.00 give 2.00.
        // Without a reply, or if either field is missing, it gives zero.
        BigDecimal savings = new BigDecimal(0);
        JSONObject cartJson = getCartJson();
        if (cartJson != null && this.cartJson != null && this.cartJson.length() > 0) {
            try {
                double serverSubtotalValue = cartJson.getDouble("subtotal");
                double originalSubtotalValue = cartJson.getDouble("original_subtotal");
                savings = BigDecimal.valueOf(originalSubtotalValue).subtract(BigDecimal.valueOf(serverSubtotalValue));
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        }
        return savings;
    }

    public final boolean isDelivery()
    {
        // serviceType 0 or 2 means delivery and any other value means pickup. counter must be
        // non-null.
        String orderType = counter.serviceType == 0 || counter.serviceType == 2 ? "DELIVERY" : "PICKUP";
        return orderType.equals("DELIVERY");
    }

    public static String getUserId(Context context)
    {
        User user = new User(context);
        return user.userId;
    }

    static String parseOrderId(String orderJSONString)
    {
        try {
            JSONObject orderJsonObject = new JSONObject(orderJSONString);
            // Reading order_id before success means a reply without an id gives null even when
            // success is true. Invalid JSON also gives null.
            String orderId = orderJsonObject.getString("order_id");
            if (orderJsonObject.getBoolean("success"))
                return orderId;
        } catch (Exception e) { }
        return null;
    }

    static String parseConfirmationCode(String orderJSONString)
    {
        try {
            JSONObject orderJsonObject = new JSONObject(orderJSONString);
            String confirmationCode = orderJsonObject.getString("confirmation_code");
            if (orderJsonObject.getBoolean("success"))
                return confirmationCode;
        } catch (Exception e) { }
        return null;
    }

    public static String parseWaitTime(String cartJSONString)
    {
        String waitTime = null;
        try {
            JSONObject cartJsonObject = new JSONObject(cartJSONString);
            // Takes the first item's waittime. An empty items array, a missing field or invalid
            // JSON gives null.
            waitTime = cartJsonObject.getJSONArray("items").getJSONObject(0).getString("waittime");
        } catch (Exception e) {
            new StringBuilder("waitTimeForCartJSONString exception:").append(e.getLocalizedMessage());
        }
        return waitTime;
    }

    public final void startCheckout(Context context, String cardNumber, String expirationDate, String paymentCardType, ActionCallback callback)
    {
        this.cardNumber = cardNumber;
        this.expirationDate = expirationDate;
        this.paymentCardType = paymentCardType;
        // The Braintree path is taken only when both card number and expiration date are set and
        // the venue's useBraintree is 1. Otherwise the cart is refreshed directly.
        if (this.expirationDate == null || this.cardNumber == null || venue.useBraintree != 1)
            refreshCart(context, callback);
        else {
            User user = new User(context);
            // The token reply goes to PaymentTokenCallback, which holds this cart and the caller's
            // callback.
            ApiManager.getUserApi(context)
                    .getBraintreeToken(user.userId,
                            String.valueOf(venue.identifier),
                            SessionManager.getInstance(context).settings.apiToken,
                            new PaymentTokenCallback(this, callback, context));
        }
    }

    private void refreshCart(Context context, ActionCallback callback)
    {
        JSONObject cartJson = getCartJson();
        // With a stored reply and promo code, the reply is resent instead of requesting a new
        // cart.
        if (hasCartAndPromoCode()) {
            if (cartJson != null) {
                boolean shouldWaiveFee = shouldWaiveFee(context, expirationDate);
                if (shouldWaiveFee) {
                    // calculateTax returns the stored reply's tax here, so only the fee really
                    // changes. Both values are written back as strings.
                    BigDecimal tax = calculateTax(context, false);
                    try {
                        cartJson.remove("tax");
                        cartJson.remove("fee");
                        cartJson.put("tax", String.valueOf(tax));
                        cartJson.put("fee", "0.00");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // getCartJson returned a copy, so the edited reply must be stored again before it
                // is sent.
                this.cartJson = cartJson.toString();
                submitCheckout(context, this.cartJson, callback);
                return;
            }
        }

        // Without a reusable reply, the cart is rebuilt from the lines, and CheckoutCallback
        // handles the server's answer.
        String itemString = AppUtils.buildCartJson(isDelivery(), String.valueOf(venue.identifier), items);

        String userId = getUserId(context);
        String counterId = counter != null ? String.valueOf(counter.identifier) : null;
        String seatId = seat != null ? String.valueOf(seat.id) : null;

        ApiManager.getUserApi(context).getCart(itemString,
                userId,
                counterId,
                promoCode,
                seatId,
                SessionManager.getInstance(context).settings.apiToken,
                new CheckoutCallback(this, callback, context));
    }

    private void submitCheckout(Context context, String cartJson, ActionCallback callback)
    {
        if (cartJson != null) {
            String userId = getUserId(context);
            String seatId = seat != null ? String.valueOf(seat.id) : null;
            String counterId = counter != null ? String.valueOf(counter.identifier) : null;
            String orderType = isDelivery() ? "DELIVERY" : "PICKUP";
            SessionManager.getInstance(context);
            String mobileContact = SessionManager.getContactInfo(context, ContactStorageType.UserMobileStoringType);
            SessionManager.getInstance(context);
            String userEmail = SessionManager.getContactInfo(context, ContactStorageType.UserEmailStoringType);

            // Amounts come from the current subtotal, tip, fee and tax. The fee uses the card type
            // saved by startCheckout. The raw card number and expiry are sent only without a
            // Braintree nonce; with one, the method "braintree" and the nonce go instead.
            ApiManager.getUserApi(context).checkout(cartJson,
                    userId,
                    String.valueOf(venue.identifier),
                    counterId,
                    String.valueOf(subtotal),
                    String.valueOf(getAdjustedSubtotal()),
                    String.valueOf(calculateFee(context, false, paymentCardType)),
                    String.valueOf(calculateTax(context, false)),
                    orderType,
                    "sdk_client_android",
                    SessionManager.getInstance(context).settings.apiToken,
                    braintreeNonce == null ? cardNumber : null,
                    "1",
                    braintreeNonce == null ? expirationDate : null,
                    braintreeNonce != null ? "braintree" : null,
                    braintreeNonce,
                    seatId,
                    mobileContact,
                    userEmail,
                    "2.3",
                    SessionManager.getInstance(context).settings.apiToken,
                    new CartSyncCallback(this, context, callback));

        }
        else
            callback.onError(context.getString(R.string.error_payment));
        // Cleared on both branches, whether or not a request was made.
        pendingCode = null;
    }

    /**
     * The payment token of a checkout reply, or null when it has none or is not JSON.
     */
    static String parsePaymentToken(String orderJSONString)
    {
        try {
            return new JSONObject(orderJSONString).optString("payment_token", null);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Empties the cart's lines and subtotal, keeping the order details of the checkout just made.
     */
    public final void clearShopItems(Context context)
    {
        // cartJson and promoCode stay, so totals still use the server subtotal until clearCartJson
        // or reset runs.
        if (items != null)
            items.clear();
        subtotal = new BigDecimal("0.0");
    }

    static void applyCheckoutResponse(CartInfo info, String response)
    {
        try {
            // Fields are set in order, so a missing key stops there: earlier fields are updated
            // and later ones keep their old values.
            JSONObject responseJson = new JSONObject(response);
            info.originalSubtotal = new BigDecimal(responseJson.getString("original_subtotal"));
            info.serverSubtotal = new BigDecimal(responseJson.getString("subtotal"));
            info.cardLastFour = responseJson.getString("card_number_last_four");
            info.cardType = responseJson.getString("card_type");
            info.chaseVoucherEarned = responseJson.getString("chase_merch_voucher_earned_amount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
