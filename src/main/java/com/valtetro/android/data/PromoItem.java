package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A promotion held by a user.
 */
public class PromoItem implements Parcelable {

    @JsonProperty("id")
    public long id;

    @JsonProperty("promo_code")
    public String promoCode;

    @JsonProperty("description")
    public String description;

    @JsonProperty("redeemed")
    public boolean redeemed;

    public PromoItem() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public PromoItem(Parcel p) {
        id = p.readLong();
        promoCode = p.readString();
        description = p.readString();
        redeemed = p.readInt() == 1;
    }

    public static final Creator<PromoItem> CREATOR = new PromoItemCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(promoCode);
        dest.writeString(description);
        dest.writeInt(redeemed ? 1 : 0);
    }
}
