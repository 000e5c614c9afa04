package com.valtetro.android.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A counter (vendor) of a venue: how it serves, how its orders are taxed and charged, and the
 * drink limits it enforces. Filled from JSON through Jackson and passed on as a Parcel.
 */
public class Counter implements Parcelable {

    @JsonProperty("id")
    public long identifier;

    @JsonProperty("name")
    public String name;

    @JsonProperty("image_url")
    public String imageUrl;

    @JsonProperty("status")
    public String status;

    // 0 and 2 deliver to the seat; any other value is pickup.
    @JsonProperty("service_type")
    public int serviceType;

    @JsonProperty("fee_enabled")
    public int feeEnabled;

    // 1: feeAmount is a fraction of the subtotal; otherwise a fixed amount.
    @JsonProperty("percentage_fee")
    public int percentageFee;

    @JsonProperty("fee_amount")
    public double feeAmount;

    // A fraction, e.g. 0.07 for 7 %.
    @JsonProperty("tax_rate")
    public double taxRate;

    @JsonProperty("tax_tip")
    public int taxTip;

    @JsonProperty("tax_fee")
    public int taxFee;

    @JsonProperty("tax_subtotal")
    public int taxSubtotal;

    @JsonProperty("tax_discounted_subtotal")
    public int taxDiscountedSubtotal;

    @JsonProperty("payment_token")
    public String paymentToken;

    @JsonProperty("drink_limits")
    public DrinkLimits drinkLimits;

    @JsonProperty("menu_type")
    public String menuType;

    @JsonProperty("fee_text")
    public String feeText;

    @JsonProperty("delivery_time")
    public int deliveryTime;

    @JsonProperty("wait_time")
    public int waitTime;

    @JsonProperty("pickup_location")
    public String pickupLocation;

    @JsonProperty("pickup_label")
    public String pickupLabel;

    @JsonProperty("tips_enabled")
    public int tipsEnabled;

    @JsonProperty("login_required")
    public int loginRequired;

    @JsonProperty("vendor_type")
    public int vendorType;

    @JsonProperty("confirm_seat")
    public int confirmSeat;

    @JsonProperty("promo_enabled")
    public int promoEnabled;

    @JsonProperty("analytics_settings")
    public AnalyticsSettings analyticsSettings;

    /**
     * Alcoholic drinks allowed: in all within the drink window, and in one cart.
     */
    public static class DrinkLimits {
        @JsonProperty("drink_count_limit_enabled")
        public int drinkCountLimitEnabled;

        @JsonProperty("drink_count_limit")
        public int drinkCountLimit;

        @JsonProperty("per_item_drink_count_limit_enabled")
        public int perItemDrinkCountLimitEnabled;

        @JsonProperty("per_item_drink_count_limit")
        public int perItemDrinkCountLimit;
    }

    public static class AnalyticsSettings {
        @JsonProperty("enabled")
        public int enabled;
    }

    public Counter() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; a missing limits or analytics
     * block travels as a leading 0.
     */
    public Counter(Parcel p) {
        identifier = p.readLong();
        name = p.readString();
        imageUrl = p.readString();
        status = p.readString();
        serviceType = p.readInt();
        feeEnabled = p.readInt();
        percentageFee = p.readInt();
        feeAmount = p.readDouble();
        taxRate = p.readDouble();
        taxTip = p.readInt();
        taxFee = p.readInt();
        taxSubtotal = p.readInt();
        taxDiscountedSubtotal = p.readInt();
        paymentToken = p.readString();
        menuType = p.readString();
        feeText = p.readString();
        deliveryTime = p.readInt();
        waitTime = p.readInt();
        pickupLocation = p.readString();
        pickupLabel = p.readString();
        tipsEnabled = p.readInt();
        loginRequired = p.readInt();
        vendorType = p.readInt();
        confirmSeat = p.readInt();
        promoEnabled = p.readInt();
        if (p.readInt() == 1) {
            drinkLimits = new DrinkLimits();
            drinkLimits.drinkCountLimitEnabled = p.readInt();
            drinkLimits.drinkCountLimit = p.readInt();
            drinkLimits.perItemDrinkCountLimitEnabled = p.readInt();
            drinkLimits.perItemDrinkCountLimit = p.readInt();
        }
        if (p.readInt() == 1) {
            analyticsSettings = new AnalyticsSettings();
            analyticsSettings.enabled = p.readInt();
        }
    }

    /**
     * The token the counter's own payment gateway gave, or null.
     */
    public final String getPaymentToken(Context context) {
        return paymentToken;
    }

    /**
     * The wait time as shown on the counter list, or null when the counter gives none.
     */
    public final String getWaitTime(Context context) {
        return waitTime > 0 ? waitTime + " min" : null;
    }

    public static final Creator<Counter> CREATOR = new CounterCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(identifier);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(status);
        dest.writeInt(serviceType);
        dest.writeInt(feeEnabled);
        dest.writeInt(percentageFee);
        dest.writeDouble(feeAmount);
        dest.writeDouble(taxRate);
        dest.writeInt(taxTip);
        dest.writeInt(taxFee);
        dest.writeInt(taxSubtotal);
        dest.writeInt(taxDiscountedSubtotal);
        dest.writeString(paymentToken);
        dest.writeString(menuType);
        dest.writeString(feeText);
        dest.writeInt(deliveryTime);
        dest.writeInt(waitTime);
        dest.writeString(pickupLocation);
        dest.writeString(pickupLabel);
        dest.writeInt(tipsEnabled);
        dest.writeInt(loginRequired);
        dest.writeInt(vendorType);
        dest.writeInt(confirmSeat);
        dest.writeInt(promoEnabled);
        dest.writeInt(drinkLimits != null ? 1 : 0);
        if (drinkLimits != null) {
            dest.writeInt(drinkLimits.drinkCountLimitEnabled);
            dest.writeInt(drinkLimits.drinkCountLimit);
            dest.writeInt(drinkLimits.perItemDrinkCountLimitEnabled);
            dest.writeInt(drinkLimits.perItemDrinkCountLimit);
        }
        dest.writeInt(analyticsSettings != null ? 1 : 0);
        if (analyticsSettings != null) {
            dest.writeInt(analyticsSettings.enabled);
        }
    }
}
