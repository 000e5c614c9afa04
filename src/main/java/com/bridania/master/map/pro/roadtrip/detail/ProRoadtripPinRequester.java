package com.bridania.master.map.pro.roadtrip.detail;

import android.util.Log;

import com.bridania.master.IntegerResources;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.util.DateFormatter;
import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayInputStream;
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

/**
 * Static entry points for the roadtrip pin service. loadPinReviews and submitPin hand their work
 * to a background task and report through a callback. fetchPinsAroundMe blocks, so it must be
 * called off the UI thread.
 */
public class ProRoadtripPinRequester {

    static final String TAG = ProRoadtripPinRequester.class.getSimpleName();

    /**
     * Loads the review data for the given MapPin
     * @param listener your listener that will receive this callback when complete
     * @param pin the map pin you need reviews for
     */
    public static void loadPinReviews(ReviewsCallback listener, final ProRoadtripPinRequester$RoadtripPin pin) {
        // The listener hears back only when the reviews parse. Any failure ends in a log line and
        // no callback.
        FetchReviewsTask task = new FetchReviewsTask(listener, pin);
        DateFormatter.executeTask(task, new Void[0]);
    }

    /**
     * Submits your new pin to the server
     * @param listener the listener that will receive this callback when complete
     * @param request the new pin request to be submitted
     */
    public static void submitPin(SubmitPinCallback listener, final NewPinRequest request) {
        // Exactly one of onSubmitSucceeded or onSubmitFailed is called for each submission.
        SubmitPinTask task = new SubmitPinTask(listener, request);
        DateFormatter.executeTask(task, new Void[0]);
    }

    /**
     * Synchronous call to fetch all the pins in the specified range
     * @param center The center of the search radius
     * @param radiusMiles the search radius
     * @return the result of the query
     */
    public static RoadtripData fetchPinsAroundMe(LatLng center, double radiusMiles) {
        // This object is always returned. After a failure it may be empty, or it may hold whatever
        // parsed before the error. An empty result therefore does not tell "no pins nearby" apart
        // from "request failed".
        RoadtripData result = new RoadtripData();
        try {
            long startTime = System.currentTimeMillis();
            DefaultHttpClient client = new DefaultHttpClient(DateFormatter.getHttpParams());

            String platform = PreferencesRegistry.getCorePrefs().getServerUrl();

            String fullURL = platform + "/api/Roadtrip.svc/Roadtrip/pins/aroundme";
            HttpPost request = new HttpPost(fullURL);

            JSONObject json = new JSONObject();
            try {
                // SubmitPinTask sends the same AppId. DeviceTypeId goes out as a number here but
                // as a string there.
                json.put("AppId", 155);
                json.put("DeviceTypeId", PreferencesRegistry.getCorePrefs().getIntegerRes(IntegerResources.GP_APP_DEVICE_TYPE_ID));
                json.put("Lat", center.latitude);
                json.put("Long", center.longitude);
                json.put("Radius", radiusMiles);
                // Asks for one page of at most 999 pins, starting at 0. Pins beyond that are never
                // requested.
                json.put("Start", 0);
                json.put("Take", 999);
                json.put("MaxReviewsPerMapPin", 10);

                String unformattedJson = json.toString();

                String.format("requestRoadtripPins:\n%s", unformattedJson);

                StringEntity stringEntity = new StringEntity(unformattedJson);
                request.setEntity(stringEntity);
                request.addHeader("Content-Type", "text/plain");

                HttpResponse httpResponse = client.execute(request);

                StatusLine line = httpResponse.getStatusLine();
                final StringBuilder sb = new StringBuilder();
                // Only status 200 is parsed. Any other status is logged and leaves the result
                // empty.
                if (line.getStatusCode() == 200) {
                    // Parse GZIP Response
                    final HttpEntity entity = httpResponse.getEntity();
                    // The body is buffered whole and always treated as gzip. A plain body makes
                    // GZIPInputStream throw, and the catch below logs it.
                    final byte[] bytes = EntityUtils.toByteArray(entity);

                    InputStream inputStream = new ByteArrayInputStream(bytes);

                    GZIPInputStream zipStream = new GZIPInputStream(inputStream);
                    // 131072 bytes = 128 × 1024, the chunk size for each read.
                    byte[] stuff = new byte[131072];
                    int read = zipStream.read(stuff);
                    while (read != -1) {
                        sb.append(new String(stuff, 0, read, "UTF-8"));
                        read = zipStream.read(stuff);
                    }

                    // Build up JSON Objects
                    JSONObject reponseObject = new JSONObject(sb.toString());
                    // getJSONObject throws if MapPins is absent, which aborts the whole parse. The
                    // category and type arrays are optional.
                    JSONObject mapPinsObject = reponseObject.getJSONObject("MapPins");

                    // Load Categories
                    JSONArray categoriesArray = mapPinsObject.optJSONArray("MapPinCategory");
                    JSONArray typesArray = mapPinsObject.optJSONArray("MapPinTypes");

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
                            ProRoadtripPinRequester$RoadtripType roadtripType = ProRoadtripPinRequester$RoadtripType.fromJson(typeObject);
                            result.types.add(roadtripType);

                            // Each type's pins sit under a key equal to its MapPinTypeName. A type
                            // without such an array adds no pins, and a pin listed under two types
                            // is added twice.
                            JSONArray pinsArray = mapPinsObject.optJSONArray(roadtripType.name);
                            if (pinsArray != null) {
                                for (int j =0; j < pinsArray.length(); j++) {
                                    final JSONObject pinObject = pinsArray.getJSONObject(j);
                                    final ProRoadtripPinRequester$RoadtripPin pin = ProRoadtripPinRequester$RoadtripPin.fromJson(pinObject);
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
                    
                    for (ProRoadtripPinRequester$RoadtripType type : result.types) {
                        List<ProRoadtripPinRequester$RoadtripPin> pins = result.getPinsForType(type);
                        pinrealcount += pins.size();
                        for (ProRoadtripPinRequester$RoadtripPin pin : pins) {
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
                    Log.e(TAG, "Response Code:" + line.getStatusCode());
                    Log.e(TAG, "Response Reason:" + line.getReasonPhrase());
                }
            } catch (Exception e) {
                Log.e(TAG, "Error Loading Roadtrip", e);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error Loading Roadtrip", e);
        }

        return result;
    }

}
