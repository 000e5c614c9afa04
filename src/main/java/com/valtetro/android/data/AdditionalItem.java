/*
 * Describes one optional add-on for an item. Jackson fills it from JSON through the @JsonProperty
 * names. It moves between Android components as a Parcelable, and every field is written and read
 * in one fixed order.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class AdditionalItem implements Parcelable {

	@JsonProperty("id")
	public long itemId;

	@JsonProperty("name")
	public String itemName;

	@JsonProperty("image")
	public String imageUrl;

	@JsonProperty("need_icon")
	private int needIcon;

	@JsonProperty("cost")
	public Double itemCost;

	public final BigDecimal getItemCost()
	{
		// itemCost must be non-null because it is unboxed here. valueOf goes through the double's
		// decimal string, so 1.1 becomes 1.1 rather than its binary expansion.
		return BigDecimal.valueOf(itemCost);
	}
	
	@JsonProperty("status")
	private int status;

	@JsonProperty("images")
	private ArrayList<Image> images;

	@JsonProperty("selected")
	public boolean selected;

	@JsonProperty("fnd_id")
	private long fndId;

	@JsonProperty("fnd_key_id")
	private long fndKeyId;

	@JsonProperty("enabled")
	private boolean enabled;

	public AdditionalItem() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Booleans travel as ints,
	 * where 1 means true and any other value means false.
	 */
	public AdditionalItem(Parcel p)
	{
		itemId = p.readLong();
		itemName = p.readString();
		imageUrl = p.readString();
		needIcon = p.readInt();
		itemCost = p.readDouble();
		status = p.readInt();
		images = new ArrayList<Image>();
		p.readList(images, Image.class.getClassLoader());
		selected = p.readInt() == 1;
		fndId = p.readLong();
		fndKeyId = p.readLong();
		enabled = p.readInt() == 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<AdditionalItem> CREATOR = new AdditionalItemCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(itemId);
		dest.writeString(itemName);
		dest.writeString(imageUrl);
		dest.writeInt(needIcon);
		dest.writeDouble(itemCost);
		dest.writeInt(status);
		dest.writeList(images);
		dest.writeInt((selected ? 1 : 0));
		dest.writeLong(fndId);
		dest.writeLong(fndKeyId);
		dest.writeInt((enabled ? 1 : 0));
	}


}
