package com.garmevel.sdk.internal;

import android.Manifest;
import android.content.pm.PackageManager;

import com.garmevel.sdk.internal.api.ApiService;
import com.garmevel.sdk.internal.models.ApplicationResponse;
import com.garmevel.sdk.internal.models.ContentResponse;
import com.garmevel.sdk.internal.models.DevicesRequest;
import com.garmevel.sdk.internal.models.IntLogEvent;
import com.garmevel.sdk.internal.models.RulesResponse;
import com.garmevel.sdk.internal.models.SessionResponse;
import com.garmevel.sdk.internal.models.UserIdResponse;

import d.am;
import d.ao;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 *  A class to hold {@link Retrofit} and the API key and define all routes to API
 *
 *  <p>
 *  This is a singleton responsible for sending/receiving requests to/from the API.
 */
public class ApiClient {

    /**
     * Retrofit Client
     */
    private ApiService service;

    /**
     * API key used for authorization
     */
    String apiKey;

    /**
     * String identifier
     */
    String appIdentifier;

    /**
     * SDK version
     */
    String sdkVersion;

    /**
     * User identifier
     */
    private String userId;

    /**
     * Device advertising id
     */
    private String advertisingId;

    /**
     * Session Id
     */
    private String sessionId;

    /**
     * Reference to the singleton
     */
    protected static ApiClient instance = null;

    /**
     * Base URL to append all routes to
     */
    private String baseUrl = "https://api.tone-service.example/api/v1/";

    /**
     * HTTP client responsible for making requests
     */
    private am httpClient = null;

    /**
     * Timeout seconds with HTTP connections to the server
     */
    private final int timeoutSeconds = 6;

    /**
     * Platform Identifier
     */
    String platform = "android";


    /**
     * Initialize the {@link ApiClient} with user-generated API key and related SDK/Platform identifiers
     *
     * @param apiKey User-provided API key
     * @param appIdentifier A string identifying the user's application
     * @param sdkVersion The version number used by the SDK
     * @param sessionId Session Id
     * @param advertisingId Device identifier
     * @param userId User-provided user identifier
     */
    public void initialize(String apiKey, String appIdentifier, String sdkVersion, String sessionId, String advertisingId, String userId)
    {
        // Stored on every call. The auth interceptor reads these fields per request, so a new key
        // applies to an already-built client.
        this.apiKey = apiKey;
        this.appIdentifier = appIdentifier;
        this.sdkVersion = sdkVersion;
        this.sessionId = sessionId;
        this.advertisingId = advertisingId;
        this.userId = userId;

        // Both interceptors are built on every call but attached only when the HTTP client is
        // first created.
        d.b.a_2 loggingInterceptor = new d.b.a_2();
        int level = d.b.b_2.b;
        if (level == 0) throw new NullPointerException("level == null. Use Level.NONE instead.");
        loggingInterceptor.a = level;

        ApiClient$1 authInterceptor = new ApiClient$1(this);

        // The HTTP client is built once and reused; only the Retrofit service is rebuilt below.
        if (httpClient == null) {
            ao builder = new ao();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            long timeout = (long) timeoutSeconds;

            if(timeout < 0) throw new IllegalArgumentException("timeout < 0");
            if(timeUnit == null) throw new IllegalArgumentException("unit == null");
            // 6 s becomes 6000 ms, well inside the int range the next check guards, since the
            // value is stored as an int.
            long millis = timeUnit.toMillis(timeout);
            if(millis > 2147483647L) throw new IllegalArgumentException("Timeout too large.");
            if(millis == 0L && timeout > 0L) throw new IllegalArgumentException("Timeout too small.");
            builder.w_2 = (int)millis;

            builder.f.add(authInterceptor);
            builder.e.add(loggingInterceptor);
            httpClient = new am(builder, (byte) 0);
        }

        // Rebuilt on every initialize. All wrappers below use it, so calling any of them before
        // initialize fails.
        service = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Get the instance of the singleton
     *
     * @return the instance of the {@link ApiClient}. Creates the object if not already present.
     */
    public static ApiClient getInstance()
    {
        // Lazily created; initialize must still be called before any request.
        if (instance == null) {
            instance = new ApiClient();
        }

        return instance;
    }

    /**
     * A constructor for the internal ApiClient class
     */
    public ApiClient() {

    }

    /**
     * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#a(String)}
     */
    protected void fetchContent(long identifier, ApiCallback<ContentResponse> contentResponse) {
        // The numeric id is sent as its decimal string, e.g. 42 becomes "42".
        service.a(String.valueOf(identifier)).enqueue(new ApiClient$8(this, contentResponse));
    }

    /**
     * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#a()}
     */
    protected void fetchApplication(ApiCallback<ApplicationResponse> applicationResponse) {
        service.a().enqueue(new ApiClient$3(this, applicationResponse));
    }

    /**
     * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#a(String, String)}
     */
    protected void createSession(String identifier, ApiCallback<SessionResponse> sessionResponse) {
        // The timestamp is the current time in UTC, formatted by Joda as ISO 8601.
        service.a(identifier, new DateTime().toDateTime(DateTimeZone.UTC).toString()).enqueue(new ApiClient$2(this, sessionResponse));
    }

    /**
     * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#a(List)}
     */
    protected void uploadEvents(List<IntLogEvent> events, ApiCallback<Void> eventResponse) {
        service.a(events).enqueue(new ApiClient$6(this, eventResponse));
    }

    /**
     * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#b()}
     */
    protected void fetchRules(ApiCallback<RulesResponse> rulesResponse) {
        service.b().enqueue(new ApiClient$4(this, rulesResponse));
    }

    /**
     * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#a(String, DevicesRequest)}
     */
    protected void registerUser(String id, ApiCallback<UserIdResponse> userIdResponse) {
        // Overwrites the user id given to initialize. A null id is sent as null.
        userId = id;
        DevicesRequest body = new DevicesRequest();
        body.type = platform;
        body.advertisingId = advertisingId;
        body.userId = userId;
        // Evaluated at request time. It needs GarmevelCore configured, since it reads its
        // application.
        body.microphone_access = android.support.v4.content.c_2.a(GarmevelCore.getInstance().getApplication(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        // Uses the session id given to initialize, not the one SessionManager stores.
        service.a(sessionId, body).enqueue(new ApiClient$5(this, userIdResponse));
    }

    /**
     * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#b(List)}
     */
    protected void sendEvents(List<IntLogEvent> events, ApiCallback<Void> eventResponse) {
        service.b(events).enqueue(new ApiClient$7(this, eventResponse));
    }
}
