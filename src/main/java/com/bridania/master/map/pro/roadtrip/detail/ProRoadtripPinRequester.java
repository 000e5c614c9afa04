/*
 * Talks to the roadtrip pin service and defines the pin and type models it returns. loadPinReviews
 * and submitPin only start FetchReviewsTask or SubmitPinTask and return at once, and results
 * arrive through the given callbacks. fetchPinsAroundMe blocks instead: it posts a JSON query,
 * gunzips and parses the reply into a RoadtripData of categories, types and pins, and on failure
 * returns whatever was filled so far. Pins link to their type through RoadtripPin.typeId matching
 * RoadtripType.id, and both models travel as Parcelables whose write and read orders must match.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.bridania.master.IntegerResources;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;
import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProRoadtripPinRequester {

    /**
     * Log tag shared with FetchReviewsTask and SubmitPinTask.
     */
    static final String TAG = ProRoadtripPinRequester.class.getSimpleName();

    /**
     * Loads the review data for the given MapPin
     * @param listener your listener that will receive this callback when complete
     * @param pin the map pin you need reviews for
     */
    public static void loadPinReviews(ReviewsCallback listener, final RoadtripPin pin) {
        FetchReviewsTask task = new FetchReviewsTask(listener, pin);
        // The empty Void array is passed as the task's params, and FetchReviewsTask ignores them.
        DateFormatter.executeTask(task, new Void[0]);
    }

    /**
     * Submits your new pin to the server
     * @param listener the listener that will receive this callback when complete
     * @param request the new pin request to be submitted
     */
    public static void submitPin(SubmitPinCallback listener, final NewPinRequest request) {
        SubmitPinTask task = new SubmitPinTask(listener, request);
        // Returns before the post is made; SubmitPinTask reports the outcome to listener.
        DateFormatter.executeTask(task, new Void[0]);
    }

    /**
     * Synchronous call to fetch all the pins in the specified range
     * @param center The center of the search radius
     * @param radiusMiles the search radius
     * @return the result of the query
     */
    public static RoadtripData fetchPinsAroundMe(LatLng center, double radiusMiles) {
        // Created up front so callers get a non-null result, possibly empty or partly filled, even
        // when the request or the parse fails.
        RoadtripData result = new RoadtripData();
        try {
            long startTime = System.currentTimeMillis();
            // A fresh client is made for each call, and the finally below shuts its connection
            // manager down.
            DefaultHttpClient client = new DefaultHttpClient(DateFormatter.getHttpParams());

            String platform = PreferencesRegistry.getCorePrefs().getServerUrl();

            // The endpoint is resolved against the server URL from core preferences on every call.
            String fullURL = platform + "/api/Roadtrip.svc/Roadtrip/pins/aroundme";
            HttpPost request = new HttpPost(fullURL);

            JSONObject json = new JSONObject();
            try {
                json.put("AppId", 155);
                json.put("DeviceTypeId", PreferencesRegistry.getCorePrefs().getIntegerRes(IntegerResources.GP_APP_DEVICE_TYPE_ID));
                json.put("Lat", center.latitude);
                json.put("Long", center.longitude);
                json.put("Radius", radiusMiles);
                json.put("Start", 0);
                json.put("Take", 999);
                json.put("MaxReviewsPerMapPin", 10);

                String unformattedJson = json.toString();

                String.format("requestRoadtripPins:\n%s", unformattedJson);

                StringEntity stringEntity = new StringEntity(unformattedJson);
                request.setEntity(stringEntity);
                // The JSON body goes out with a text/plain content type, as in SubmitPinTask.
                request.addHeader("Content-Type", "text/plain");

                HttpResponse httpResponse = client.execute(request);

                StatusLine line = httpResponse.getStatusLine();
                final StringBuilder sb = new StringBuilder();
                // Only a 200 response is parsed; any other status is logged and the empty result
                // is returned.
                if (line.getStatusCode() == 200) {
                    // Parse GZIP Response
                    final HttpEntity entity = httpResponse.getEntity();
                    // The whole body is buffered in memory before decompression, so
                    // GZIPInputStream reads from a byte array rather than from the connection.
                    final byte[] bytes = EntityUtils.toByteArray(entity);

                    InputStream inputStream = new ByteArrayInputStream(bytes);

                    // The body is always treated as gzip; a body without a gzip header makes this
                    // constructor throw, and the catch below logs it.
                    GZIPInputStream zipStream = new GZIPInputStream(inputStream);
                    // 128 KiB read buffer (131072 bytes); read returns -1 at end of stream, which
                    // ends the copy loop.
                    byte[] stuff = new byte[131072];
                    ByteArrayOutputStream decoded = new ByteArrayOutputStream();
                    int read = zipStream.read(stuff);
                    while (read != -1) {
                        decoded.write(stuff, 0, read);
                        read = zipStream.read(stuff);
                    }
                    // Decoded as UTF-8 only after all bytes are collected, so a multi-byte
                    // character split across two reads is still joined correctly.
                    sb.append(new String(decoded.toByteArray(), "UTF-8"));

                    // Build up JSON Objects
                    JSONObject reponseObject = new JSONObject(sb.toString());
                    // getJSONObject throws if MapPins is missing, which sends control to the catch
                    // with an empty result; the category and type arrays below are optional.
                    JSONObject mapPinsObject = reponseObject.getJSONObject("MapPins");

                    // Load Categories
                    JSONArray categoriesArray = mapPinsObject.optJSONArray("MapPinCategory");
                    JSONArray typesArray = mapPinsObject.optJSONArray("MapPinTypes");

                    // Without MapPinCategory the category list stays empty.
                    if (categoriesArray != null ) {
                        for(int i = 0; i < categoriesArray.length(); i++) {
                            JSONObject categoryObject = categoriesArray.getJSONObject(i);
                            PinCategory category = new PinCategory();
                            category.id = categoryObject.optLong("MapPinCategoryId");
                            category.name = categoryObject.optString("MapPinCategoryName");
                            category.sortOrder = categoryObject.optInt("SortOrder");
                            category.color = categoryObject.optString("CategoryColor");
                            result.categories.add(category);
                        }
                    }

                    // Load Types and Pins
                    if (typesArray != null) {
                        for(int i = 0; i < typesArray.length(); i++) {
                            JSONObject typeObject = typesArray.getJSONObject(i);
                            RoadtripType roadtripType = RoadtripType.fromJson(typeObject);
                            result.types.add(roadtripType);

                            JSONArray pinsArray = mapPinsObject.optJSONArray(roadtripType.name);
                            // A type whose pin array is absent is still kept in types, just with
                            // no pins.
                            if (pinsArray != null) {
                                for (int j =0; j < pinsArray.length(); j++) {
                                    final JSONObject pinObject = pinsArray.getJSONObject(j);
                                    // Pins go into one flat list, and getPinsForType later
                                    // rebuilds their grouping by type from typeId.
                                    final RoadtripPin pin = RoadtripPin.fromJson(pinObject);
                                    result.pins.add(pin);
                                }
                            }
                        }
                    }
            
                    String.format("Total Categories: %d", result.categories.size());
                    String.format("Total Types: %d", result.types.size());
                    String.format("Total Pins: %d", result.pins.size());

                    int pinrealcount = 0;
                    List<LatLng> locations = new ArrayList<LatLng>();
                    
                    for (RoadtripType type : result.types) {
                        List<RoadtripPin> pins = result.getPinsForType(type);
                        pinrealcount += pins.size();
                        for (RoadtripPin pin : pins) {
                            LatLng loc = new LatLng(pin.lat, pin.lng);
                            if (!locations.contains(loc)) {
                                locations.add(loc);
                            }
                        }
                    }

                    String.format("Total Unique LatLngs: %d", locations.size());
                    String.format("Total Pins included in type: %d", pinrealcount);

                    long total = System.currentTimeMillis() - startTime;

                    String.format("Total Time: %d", total);

                } else {
                    // The caller then gets the empty RoadtripData created above.
                    Log.e(TAG, "Response Code:" + line.getStatusCode());
                    Log.e(TAG, "Response Reason:" + line.getReasonPhrase());
                }
            } catch (Exception e) {
                Log.e(TAG, "Error Loading Roadtrip", e);
            } finally {
                // Runs whether the request succeeded, failed or threw, releasing the client's
                // connections before the result is returned.
                client.getConnectionManager().shutdown();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error Loading Roadtrip", e);
        }

        return result;
    }

    /**
     * Pin Model Object
     */
    public static class RoadtripPin extends Model implements Parcelable {
    	/**
    	 * Pin from the aroundme response. typeId matches RoadtripType.id,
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
    		// No file descriptors are written, so no content flags are reported.
    		return 0;
    	}

    	@Override
    	public void writeToParcel(Parcel parcel, int i) {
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

    	/**
    	 * Android looks this public static field up by name when unparcelling, so renaming or
    	 * removing it breaks reading pins from a Parcel.
    	 */
    	public static final Parcelable.Creator<RoadtripPin> CREATOR = new PinCreator();

    	/**
    	 * Missing numeric keys default to 0 and missing string keys to empty strings. lat, lng and
    	 * averageRating become NaN when absent, because optDouble defaults to NaN.
    	 */
    	public static RoadtripPin fromJson(JSONObject json) {
    		final RoadtripPin result = new RoadtripPin();
    		result.id = json.optLong("MapPinId");
    		result.typeId = json.optLong("MapPinTypeId");
    		result.name = json.optString("MapPinName");
    		result.lat = json.optDouble("Lat");
    		result.lng = json.optDouble("Long");
    		result.website = json.optString("MapPinWebsite");
    		result.averageRating = json.optDouble("AverageRating");

    		final JSONObject addressObject = json.optJSONObject("MapPinAddress");
    		// Without MapPinAddress the six address fields stay null rather than empty.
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
    	 * Private, so pins come only from fromJson or from a Parcel.
    	 */
    	private RoadtripPin() {
    	}

    	/**
    	 * Public because PinCreator, outside this class, calls it; it reads the fields in the
    	 * order writeToParcel wrote them.
    	 */
    	public RoadtripPin(Parcel in) {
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

    /**
     * Pin Type Model Object
     */
    public static class RoadtripType implements Parcelable {

    	/**
    	 * name doubles as the key of this type's pin array in the MapPins response. id matches
    	 * RoadtripPin.typeId.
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
    		parcel.writeLong(this.id);
    		parcel.writeString(this.name);
    		parcel.writeString(this.displayName);
    		parcel.writeInt(this.sortOrder);
    		parcel.writeLong(this.categoryId);
    		parcel.writeString(this.markerColor);
    	}

    	/**
    	 * Android reads this field by name when unparcelling types.
    	 */
    	public static final Creator<RoadtripType> CREATOR = new TypeCreator();

    	/**
    	 * Missing keys fall back to 0 for numbers and to empty strings for text.
    	 */
    	public static RoadtripType fromJson(final JSONObject json) {
    		RoadtripType result = new RoadtripType();
    		result.id = json.optLong("MapPinTypeId");
    		result.name = json.optString("MapPinTypeName");
    		result.displayName = json.optString("MapPinTypeDisplayName");
    		result.sortOrder = json.optInt("SortOrder");
    		result.categoryId = json.optLong("MapPinCategoryId");
    		result.markerColor = json.optString("MarkerImageColor");
    		return  result;
    	}

    	/**
    	 * Public, unlike RoadtripPin's, so code outside fromJson can build types directly.
    	 */
    	public RoadtripType() {}

    	/**
    	 * Called by TypeCreator; sortOrder is read as an int and the ids as longs, matching their
    	 * writes.
    	 */
    	public RoadtripType(Parcel in) {
    		this.id = in.readLong();
    		this.name = in.readString();
    		this.displayName = in.readString();
    		this.sortOrder = in.readInt();
    		this.categoryId = in.readLong();
    		this.markerColor = in.readString();
    	}
    }
}
