package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * What a finished checkout reports: the total, the user, the counter and when.
 */
public class CheckoutEventDescriptor implements Parcelable {

    @JsonProperty("total")
    public double total;

    @JsonProperty("user_id")
    public String userId;

    @JsonProperty("counter_id")
    public long counterId;

    @JsonProperty("timestamp")
    public String timestamp;

    public CheckoutEventDescriptor() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public CheckoutEventDescriptor(Parcel p) {
        total = p.readDouble();
        userId = p.readString();
        counterId = p.readLong();
        timestamp = p.readString();
    }

    public static final Creator<CheckoutEventDescriptor> CREATOR = new CheckoutEventDescriptorCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(total);
        dest.writeString(userId);
        dest.writeLong(counterId);
        dest.writeString(timestamp);
    }
}
