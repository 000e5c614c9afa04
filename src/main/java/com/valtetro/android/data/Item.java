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

    @JsonProperty("subtype")
    public int subtype;

    @JsonProperty("hidden")
    public int hidden;

    @JsonProperty("garnish_required")
    public int garnishRequired;

    @JsonProperty("selection_mode")
    public int selectionMode;

    @JsonProperty("price_mode")
    public int priceMode;

    @JsonProperty("show_description")
    public int showDescription;

    @JsonProperty("promoted")
    public boolean promoted;

    @JsonProperty("original_price")
    public double originalPrice;

    @JsonProperty("image_name")
    public String imageName;

    @JsonProperty("highlighted")
    public int highlighted;

    @JsonProperty("composite")
    public int composite;

    @JsonProperty("category_name")
    public String categoryName;

    @JsonProperty("categories")
    public ArrayList<CategoryGroupLevel> categories;

    @JsonProperty("combinations")
    public ArrayList<Item> combinations;

    /** The number of add-ons, counted when the items load. */
    public int additionalItemCount;

    /** How many of this item the cart holds. */
    public int cartQuantity;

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
        subtype = p.readInt();
        hidden = p.readInt();
        garnishRequired = p.readInt();
        selectionMode = p.readInt();
        priceMode = p.readInt();
        showDescription = p.readInt();
        promoted = p.readInt() == 1;
        originalPrice = p.readDouble();
        imageName = p.readString();
        highlighted = p.readInt();
        composite = p.readInt();
        categoryName = p.readString();
        categories = new ArrayList<CategoryGroupLevel>();
        p.readList(categories, CategoryGroupLevel.class.getClassLoader());
        combinations = new ArrayList<Item>();
        p.readList(combinations, Item.class.getClassLoader());
        additionalItemCount = p.readInt();
        cartQuantity = p.readInt();
    }

    public final boolean hasAdditionalItems() {
        return additionalItems != null && additionalItems.size() > 0;
    }

    /** An item that can be ordered and has add-ons to choose. */
    public final boolean isActiveWithAddOns() {
        return available == 1 && hasAdditionalItems();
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
        dest.writeInt(subtype);
        dest.writeInt(hidden);
        dest.writeInt(garnishRequired);
        dest.writeInt(selectionMode);
        dest.writeInt(priceMode);
        dest.writeInt(showDescription);
        dest.writeInt(promoted ? 1 : 0);
        dest.writeDouble(originalPrice);
        dest.writeString(imageName);
        dest.writeInt(highlighted);
        dest.writeInt(composite);
        dest.writeString(categoryName);
        dest.writeList(categories);
        dest.writeList(combinations);
        dest.writeInt(additionalItemCount);
        dest.writeInt(cartQuantity);
    }
}
