package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The priced cart returned when a promo code is applied: whether the code was taken, the
 * server's message, and the amounts after the discount.
 */
public class PromoCode implements Parcelable {

    @JsonProperty("success")
    public boolean success;

    @JsonProperty("message")
    public String message;

    @JsonProperty("promo_code")
    public String promoCode;

    @JsonProperty("discount")
    public double discount;

    @JsonProperty("subtotal")
    public double subtotal;

    @JsonProperty("original_subtotal")
    public double originalSubtotal;

    @JsonProperty("tax")
    public double tax;

    @JsonProperty("fee")
    public double fee;

    @JsonProperty("total")
    public double total;

    public PromoCode() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public PromoCode(Parcel p) {
        success = p.readInt() == 1;
        message = p.readString();
        promoCode = p.readString();
        discount = p.readDouble();
        subtotal = p.readDouble();
        originalSubtotal = p.readDouble();
        tax = p.readDouble();
        fee = p.readDouble();
        total = p.readDouble();
    }

    public static final Creator<PromoCode> CREATOR = new PromoCodeCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(success ? 1 : 0);
        dest.writeString(message);
        dest.writeString(promoCode);
        dest.writeDouble(discount);
        dest.writeDouble(subtotal);
        dest.writeDouble(originalSubtotal);
        dest.writeDouble(tax);
        dest.writeDouble(fee);
        dest.writeDouble(total);
    }
}
