package com.bridania.master.map.pro.roadtrip.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

import org.json.JSONObject;

/**
 * Pin Model Object
 */
public class ProRoadtripPinRequester$RoadtripPin extends Model implements Parcelable {
	/**
	 * Pin from the aroundme response. typeId matches ProRoadtripPinRequester$RoadtripType.id,
	 * which RoadtripData.getPinsForType relies on.
	 */
	public long id;
	public long typeId;
	public String name;
	public double lat;
	public double lng;
	public String website;
	public String address1;
	public String address2;
	public String address3;
	public String stateAbbr;
	public String city;
	public String zip;
	public double averageRating;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// Parcel fields are positional, so this order must match the Parcel constructor exactly.
		// Add any new field at the same place in both.
		parcel.writeLong(this.id);
		parcel.writeLong(this.typeId);
		parcel.writeString(this.name);
		parcel.writeDouble(this.lat);
		parcel.writeDouble(this.lng);
		parcel.writeString(this.website);
		parcel.writeString(this.address1);
		parcel.writeString(this.address2);
		parcel.writeString(this.address3);
		parcel.writeString(this.stateAbbr);
		parcel.writeString(this.city);
		parcel.writeString(this.zip);
		parcel.writeDouble(this.averageRating);
	}

	public static final Parcelable.Creator<ProRoadtripPinRequester$RoadtripPin> CREATOR = new PinCreator();

	/**
	 * Absent keys give 0 for ids, "" for strings and NaN for lat, lng and averageRating. The
	 * address fields stay null when MapPinAddress is absent, but become "" when it exists without
	 * them.
	 */
	public static ProRoadtripPinRequester$RoadtripPin fromJson(JSONObject json) {
		final ProRoadtripPinRequester$RoadtripPin result = new ProRoadtripPinRequester$RoadtripPin();
		result.id = json.optLong("MapPinId");
		result.typeId = json.optLong("MapPinTypeId");
		result.name = json.optString("MapPinName");
		result.lat = json.optDouble("Lat");
		result.lng = json.optDouble("Long");
		result.website = json.optString("MapPinWebsite");
		result.averageRating = json.optDouble("AverageRating");

		final JSONObject addressObject = json.optJSONObject("MapPinAddress");
		if (addressObject != null) {
			result.address1 = addressObject.optString("Address1");
			result.address2 = addressObject.optString("Address2");
			result.address3 = addressObject.optString("Address3");
			result.city = addressObject.optString("City");
			result.stateAbbr = addressObject.optString("StateAbbr");
			result.zip = addressObject.optString("Zip");
		}
		return result;
	}

	/**
	 * Private, so pins come only from fromJson or a Parcel.
	 */
	private ProRoadtripPinRequester$RoadtripPin() {
	}

	public ProRoadtripPinRequester$RoadtripPin(Parcel in) {
		this.id = in.readLong();
		this.typeId = in.readLong();
		this.name = in.readString();
		this.lat = in.readDouble();
		this.lng = in.readDouble();
		this.website = in.readString();
		this.address1 = in.readString();
		this.address2 = in.readString();
		this.address3 = in.readString();
		this.stateAbbr = in.readString();
		this.city = in.readString();
		this.zip = in.readString();
		this.averageRating = in.readDouble();
	}

	@Override
	public final long getId() {
		return id;
	}

	@Override
	public final ModelType getModelType() {
		return ModelType.PRO_ROADTRIP;
	}
}
