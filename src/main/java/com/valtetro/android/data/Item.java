package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * An item a counter sells (food, drink, mixer, merchandise or bundle) with its price, images
 * and options.
 */
public class Item implements Parcelable {

    @JsonProperty("id")
    public long id;

    @JsonProperty("name")
    public String name;

    @JsonProperty("description")
    public String description;

    @JsonProperty("price")
    public double price;

    @JsonProperty("type")
    public String type;

    @JsonProperty("alcohol")
    public int alcohol;

    @JsonProperty("sold_out")
    public int soldOut;

    @JsonProperty("stock")
    public int stock;

    @JsonProperty("available")
    public int available;

    @JsonProperty("image_url")
    public String imageUrl;

    @JsonProperty("images")
    public ArrayList<Image> images;

    @JsonProperty("additional_items")
    public ArrayList<AdditionalItem> additionalItems;

    @JsonProperty("quantity")
    public int quantity;

    public Item() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public Item(Parcel p) {
        id = p.readLong();
        name = p.readString();
        description = p.readString();
        price = p.readDouble();
        type = p.readString();
        alcohol = p.readInt();
        soldOut = p.readInt();
        stock = p.readInt();
        available = p.readInt();
        imageUrl = p.readString();
        images = new ArrayList<Image>();
        p.readList(images, Image.class.getClassLoader());
        additionalItems = new ArrayList<AdditionalItem>();
        p.readList(additionalItems, AdditionalItem.class.getClassLoader());
        quantity = p.readInt();
    }

    public static final Creator<Item> CREATOR = new ItemCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeDouble(price);
        dest.writeString(type);
        dest.writeInt(alcohol);
        dest.writeInt(soldOut);
        dest.writeInt(stock);
        dest.writeInt(available);
        dest.writeString(imageUrl);
        dest.writeList(images);
        dest.writeList(additionalItems);
        dest.writeInt(quantity);
    }
}
