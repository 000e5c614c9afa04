package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import org.codehaus.jackson.annotate.JsonProperty;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A placed order with its venue, lines, total and status.
 */
public class Order implements Parcelable {

    @JsonProperty("id")
    public long id;

    @JsonProperty("venue")
    public Venue venue;

    @JsonProperty("status")
    public String status;

    @JsonProperty("total")
    public double total;

    @JsonProperty("created_on")
    public String createdOn;

    @JsonProperty("order_items")
    public ArrayList<Item> orderItems;

    public Order() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public Order(Parcel p) {
        id = p.readLong();
        venue = p.readParcelable(Venue.class.getClassLoader());
        status = p.readString();
        total = p.readDouble();
        createdOn = p.readString();
        orderItems = new ArrayList<Item>();
        p.readList(orderItems, Item.class.getClassLoader());
    }

    public static final Creator<Order> CREATOR = new OrderCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeParcelable(venue, flags);
        dest.writeString(status);
        dest.writeDouble(total);
        dest.writeString(createdOn);
        dest.writeList(orderItems);
    }

    /**
     * The time the order was placed, or null when created_on is missing or not in the server's
     * "yyyy-MM-dd HH:mm:ss" form.
     */
    public final Date getDate() {
        if (createdOn == null) return null;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(createdOn);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * e.g. "Dec 15, 2026"; empty when the date is unknown.
     */
    public final String formattedDate() {
        Date date = getDate();
        return date == null ? "" : new SimpleDateFormat("MMM d, yyyy", Locale.US).format(date);
    }

    /**
     * e.g. "8:05 PM"; empty when the date is unknown.
     */
    public final String formattedTime() {
        Date date = getDate();
        return date == null ? "" : new SimpleDateFormat("h:mm a", Locale.US).format(date);
    }
}
