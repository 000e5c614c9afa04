package com.bridania.master.map.pro.roadtrip.detail;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Pin Type Model Object
 */
public class ProRoadtripPinRequester$RoadtripType implements Parcelable {

	/**
	 * name doubles as the key of this type's pin array in the MapPins response. id matches
	 * ProRoadtripPinRequester$RoadtripPin.typeId.
	 */
	public long id;
	public String name;
	public String displayName;
	public int sortOrder;

	public long categoryId;
	public String markerColor;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// Must mirror the Parcel constructor's read order, field for field.
		parcel.writeLong(this.id);
		parcel.writeString(this.name);
		parcel.writeString(this.displayName);
		parcel.writeInt(this.sortOrder);
		parcel.writeLong(this.categoryId);
		parcel.writeString(this.markerColor);
	}

	public static final Creator<ProRoadtripPinRequester$RoadtripType> CREATOR = new TypeCreator();

	/**
	 * Absent keys give 0 or "", so strings set here are never null.
	 */
	public static ProRoadtripPinRequester$RoadtripType fromJson(final JSONObject json) {
		ProRoadtripPinRequester$RoadtripType result = new ProRoadtripPinRequester$RoadtripType();
		result.id = json.optLong("MapPinTypeId");
		result.name = json.optString("MapPinTypeName");
		result.displayName = json.optString("MapPinTypeDisplayName");
		result.sortOrder = json.optInt("SortOrder");
		result.categoryId = json.optLong("MapPinCategoryId");
		result.markerColor = json.optString("MarkerImageColor");
		return  result;
	}

	public ProRoadtripPinRequester$RoadtripType() {}

	public ProRoadtripPinRequester$RoadtripType(Parcel in) {
		this.id = in.readLong();
		this.name = in.readString();
		this.displayName = in.readString();
		this.sortOrder = in.readInt();
		this.categoryId = in.readLong();
		this.markerColor = in.readString();
	}
}
