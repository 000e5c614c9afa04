package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.Hashtable;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A cart line: an item with its quantity, the mixers and additions chosen with it, and the
 * group it was ordered in (-1 for none).
 */
public class ItemCart implements Parcelable {

    @JsonProperty("item")
    public Item item;

    @JsonProperty("quantity")
    public int quantity;

    @JsonProperty("billable_quantity")
    public int billableQuantity;

    @JsonProperty("group_id")
    public int groupId = -1;

    @JsonProperty("mixers")
    public ArrayList<Item> mixers;

    @JsonProperty("additions")
    public ArrayList<Item> additions;

    @JsonProperty("additional_items")
    public ArrayList<AdditionalItem> additionalItems;

    /** The quantity shown while the cart is being edited. */
    public int editQuantity;

    public ItemCart() {
    }

    /**
     * One cart line for the item, in the quantity the item carries (one when it carries none),
     * with the add-ons, mixers and additions chosen; the selection map is keyed by add-on id.
     */
    public ItemCart(Item item, Hashtable<Long, Boolean> selectedIds, ArrayList<AdditionalItem> additionalItems,
                    ArrayList<Item> mixers, ArrayList<Item> additions) {
        this.item = item;
        this.quantity = item.quantity > 0 ? item.quantity : 1;
        this.additionalItems = additionalItems;
        this.mixers = mixers;
        this.additions = additions;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public ItemCart(Parcel p) {
        item = p.readParcelable(Item.class.getClassLoader());
        quantity = p.readInt();
        billableQuantity = p.readInt();
        groupId = p.readInt();
        mixers = new ArrayList<Item>();
        p.readList(mixers, Item.class.getClassLoader());
        additions = new ArrayList<Item>();
        p.readList(additions, Item.class.getClassLoader());
        additionalItems = new ArrayList<AdditionalItem>();
        p.readList(additionalItems, AdditionalItem.class.getClassLoader());
        editQuantity = p.readInt();
    }

    public static final Creator<ItemCart> CREATOR = new ItemCartCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(item, flags);
        dest.writeInt(quantity);
        dest.writeInt(billableQuantity);
        dest.writeInt(groupId);
        dest.writeList(mixers);
        dest.writeList(additions);
        dest.writeList(additionalItems);
        dest.writeInt(editQuantity);
    }

    /**
     * The price of one unit: the item's price plus each mixer's, each addition's and each add-on's.
     */
    public final double getPrice() {
        double price = item.price;
        if (mixers != null) {
            for (Item mixer : mixers) price += mixer.price;
        }
        if (additions != null) {
            for (Item addition : additions) price += addition.price;
        }
        if (additionalItems != null) {
            for (AdditionalItem addOn : additionalItems) price += addOn.itemCost;
        }
        return price;
    }

    /**
     * Same item, group, mixers and additions (compared by id, in order); quantities do not count.
     */
    public final boolean isSameItem(ItemCart other) {
        return other != null && item.id == other.item.id && groupId == other.groupId
                && sameIds(mixers, other.mixers) && sameIds(additions, other.additions);
    }

    private static boolean sameIds(ArrayList<Item> a, ArrayList<Item> b) {
        int sizeA = a == null ? 0 : a.size();
        int sizeB = b == null ? 0 : b.size();
        if (sizeA != sizeB) return false;
        for (int i = 0; i < sizeA; i++) {
            if (a.get(i).id != b.get(i).id) return false;
        }
        return true;
    }
}
