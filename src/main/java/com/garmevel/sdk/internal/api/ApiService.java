package com.garmevel.sdk.internal.api;

import com.garmevel.sdk.internal.models.ApplicationResponse;
import com.garmevel.sdk.internal.models.ContentResponse;
import com.garmevel.sdk.internal.models.DevicesRequest;
import com.garmevel.sdk.internal.models.IntLogEvent;
import com.garmevel.sdk.internal.models.RulesResponse;
import com.garmevel.sdk.internal.models.SessionResponse;
import com.garmevel.sdk.internal.models.UserIdResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Routes of the SDK's web API, relative to the base URL of {@code ApiClient}.
 */
public interface ApiService {

    /** Content set for an ID tone. */
    @GET("content/{toneId}")
    Call<ContentResponse> fetchContent(@Path("toneId") String toneId);

    /** The application of the API key, with its Smart Listening setting. */
    @GET("application")
    Call<ApplicationResponse> fetchApplication();

    /** Opens a session for an installation identifier at a time. */
    @FormUrlEncoded
    @POST("sessions")
    Call<SessionResponse> createSession(@Field("identifier") String identifier, @Field("timestamp") String timestamp);

    /** Uploads logged detections. */
    @POST("detections")
    Call<Void> uploadDetections(@Body List<IntLogEvent> events);

    /** The Smart Listening rules of the application. */
    @GET("rules")
    Call<RulesResponse> fetchRules();

    /** Registers the device and user of a session. */
    @POST("sessions/{sessionId}/devices")
    Call<UserIdResponse> registerDevice(@Path("sessionId") String sessionId, @Body DevicesRequest body);

    /** Uploads logged broadcasts. */
    @POST("broadcasts")
    Call<Void> uploadBroadcasts(@Body List<IntLogEvent> events);
}
