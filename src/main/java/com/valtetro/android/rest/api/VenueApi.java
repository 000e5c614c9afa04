/*
 * Declares the venue, event, seat and vendor lookups as Retrofit GET calls, each sending api_key
 * as a query parameter and delivering its parsed result to the trailing RestCallback. Seat-aware
 * calls walk the venue, level, section and row segments of the URL, while their seatless
 * counterparts go straight from venue to vendor.
 */
package com.valtetro.android.rest.api;

import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Event;
import com.valtetro.android.data.EventDetail;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.Level;
import com.valtetro.android.data.LevelParent;
import com.valtetro.android.data.LevelParentCombined;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.SectionSeatRowParent;
import com.valtetro.android.data.Venue;
import com.valtetro.android.data.VenueList;
import com.valtetro.android.rest.RestCallback;

import java.util.ArrayList;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface VenueApi {

    /**
     * All five ids fill nested path segments, so the item list is scoped to one row of one
     * section; getAllItemsWithoutSeat drops the level, section and row.
     */
    @GET("/venues/{venue_id}/levels/{level_id}/sections/{section_id}/rows/{row_id}/vendors/{vendor_id}/all_items")
    void getAllItemsWithSeat(@Path("venue_id") String venueId, @Path("level_id") String levelId,
                             @Path("section_id") String sectionId, @Path("row_id") String rowId,
                             @Path("vendor_id") String vendorId, @Query("api_key") String apiKey,
                             RestCallback<ArrayList<Item>> callback);

    @GET("/venues/{venue_id}/vendors/{vendor_id}/all_items")
    void getAllItemsWithoutSeat(@Path("venue_id") String venueId, @Path("vendor_id") String vendorId,
                                @Query("api_key") String apiKey, RestCallback<ArrayList<Item>> callback);

    /**
     * The only int parameter; Retrofit writes it into the path in decimal, so 42 gives
     * /eventdetails/42.
     */
    @GET("/eventdetails/{event_id}")
    void getEventDetail(@Path("event_id") int eventId, @Query("api_key") String apiKey,
                        RestCallback<EventDetail> callback);

    /**
     * Coordinates are passed as strings in the query; a null latitude or longitude is left out of
     * the URL.
     */
    @GET("/eventwelcome")
    void getEvents(@Query("venue_id") String venueId, @Query("api_key") String apiKey,
                   @Query("latitude") String latitude, @Query("longitude") String longitude,
                   RestCallback<ArrayList<Event>> callback);

    /**
     * Same path as getLevelsV3; only the declared callback type differs, LevelParent here versus a
     * bare Level list, so the body is parsed into whichever shape the caller picked.
     */
    @GET("/venues/{venue_id}/levels")
    void getLevels(@Path("venue_id") String venueId, @Query("api_key") String apiKey, RestCallback<LevelParent> callback);

    /**
     * Same URL as getSectionSeatRowForVendor, but parsed as LevelParentCombined here and as an
     * ArrayList of Level there.
     */
    @GET("/venues/{venue_id}/vendors/{vendor_id}/seats")
    void getLevelsForVendor(@Path("venue_id") String venueId, @Path("vendor_id") String vendorId,
                            @Query("api_key") String apiKey, RestCallback<LevelParentCombined> callback);

    @GET("/venues/{venue_id}/levels")
    void getLevelsV3(@Path("venue_id") String venueId, @Query("api_key") String apiKey, RestCallback<ArrayList<Level>> callback);

    /**
     * Free seat text goes in the seat_text query, URL-encoded by Retrofit, and the reply is parsed
     * as one SeatInfo.
     */
    @GET("/venues/{venue_id}/seats")
    void getSeatObjectFromSuggestedSeatText(@Path("venue_id") String venueId, @Query("seat_text") String seatText,
                                            @Query("api_key") String apiKey, RestCallback<SeatInfo> callback);

    @GET("/venues/{venue_id}/levels/{level_id}/seats")
    void getSectionSeatRow(@Path("venue_id") String venueId, @Path("level_id") String levelId,
                           @Query("api_key") String apiKey, RestCallback<SectionSeatRowParent> callback);

    @GET("/venues/{venue_id}/vendors/{vendor_id}/seats")
    void getSectionSeatRowForVendor(@Path("venue_id") String venueId, @Path("vendor_id") String vendorId,
                                    @Query("api_key") String apiKey, RestCallback<ArrayList<Level>> callback);

    @GET("/venues/{venue_id}/vendors/{vendor_id}")
    void getVendorWithoutSeats(@Path("venue_id") String venueId, @Path("vendor_id") String vendorId,
                               @Query("api_key") String apiKey, RestCallback<Counter> callback);

    @GET("/venues/{venue_id}/levels/{level_id}/sections/{section_id}/rows/{row_id}/vendors")
    void getVendorsWithSeat(@Path("venue_id") String venueId, @Path("level_id") String levelId,
                            @Path("section_id") String sectionId, @Path("row_id") String rowId,
                            @Query("api_key") String apiKey, RestCallback<ArrayList<Counter>> callback);

    /**
     * Unlike its neighbors, the whole segment between /venues/ and /vendors comes from one path
     * value rather than a named venue id.
     */
    @GET("/venues/{path}/vendors")
    void getVendorsWithoutSeat(@Path("path") String path, @Query("api_key") String apiKey,
                               RestCallback<ArrayList<Counter>> callback);

    @GET("/venues/{venue_id}")
    void getVenue(@Path("venue_id") String venueId, @Query("api_key") String apiKey, RestCallback<Venue> callback);

    /**
     * Lists venues from /welcome using only the key and coordinates, with no venue id at all.
     */
    @GET("/welcome")
    void getVenues(@Query("api_key") String apiKey, @Query("latitude") String latitude,
                   @Query("longitude") String longitude, RestCallback<VenueList> callback);
}
