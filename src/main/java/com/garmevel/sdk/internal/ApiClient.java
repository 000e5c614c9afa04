package com.garmevel.sdk.internal;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import com.garmevel.sdk.internal.api.ApiService;
import com.garmevel.sdk.internal.models.ApplicationResponse;
import com.garmevel.sdk.internal.models.ContentResponse;
import com.garmevel.sdk.internal.models.DevicesRequest;
import com.garmevel.sdk.internal.models.IntLogEvent;
import com.garmevel.sdk.internal.models.RulesResponse;
import com.garmevel.sdk.internal.models.SessionResponse;
import com.garmevel.sdk.internal.models.UserIdResponse;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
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
     * Base URL to append all routes to; the system properties garmevel.api.scheme and
     * garmevel.api.port may set its scheme and port
     */
    private String baseUrl = HttpUrl.get("https://api.tone-service.example/api/v1/").newBuilder()
            .scheme(System.getProperty("garmevel.api.scheme", "https"))
            .port(Integer.getInteger("garmevel.api.port", 443))
            .build().toString();

    /**
     * HTTP client responsible for making requests
     */
    private OkHttpClient httpClient = null;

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
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BASIC;
        if (level == null) throw new NullPointerException("level == null. Use Level.NONE instead.");
        loggingInterceptor.setLevel(level);

        AuthHeaderInterceptor authInterceptor = new AuthHeaderInterceptor(this);

        // The HTTP client is built once and reused; only the Retrofit service is rebuilt below.
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            long timeout = timeoutSeconds;

            if(timeout < 0) throw new IllegalArgumentException("timeout < 0");
            if(timeUnit == null) throw new IllegalArgumentException("unit == null");
            // 6 s becomes 6000 ms, well inside the int range the next check guards, since the
            // value is stored as an int.
            long millis = timeUnit.toMillis(timeout);
            if(millis > Integer.MAX_VALUE) throw new IllegalArgumentException("Timeout too large.");
            if(millis == 0L && timeout > 0L) throw new IllegalArgumentException("Timeout too small.");
            builder.connectTimeout(millis, TimeUnit.MILLISECONDS);

            builder.addNetworkInterceptor(authInterceptor);
            builder.addInterceptor(loggingInterceptor);
            httpClient = builder.build();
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
     * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#fetchContent(String)}
     */
    protected void fetchContent(long identifier, ApiCallback<ContentResponse> contentResponse) {
        // The numeric id is sent as its decimal string, e.g. 42 becomes "42".
        service.fetchContent(String.valueOf(identifier)).enqueue(new ContentResponseCallback(this, contentResponse));
    }

    /**
     * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#fetchApplication()}
     */
    protected void fetchApplication(ApiCallback<ApplicationResponse> applicationResponse) {
        service.fetchApplication().enqueue(new ApplicationResponseCallback(this, applicationResponse));
    }

    /**
     * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#createSession(String, String)}
     */
    protected void createSession(String identifier, ApiCallback<SessionResponse> sessionResponse) {
        // The timestamp is the current time in UTC, formatted by Joda as ISO 8601.
        service.createSession(identifier, new DateTime().toDateTime(DateTimeZone.UTC).toString()).enqueue(new SessionResponseCallback(this, sessionResponse));
    }

    /**
     * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#uploadDetections(List)}
     */
    protected void uploadEvents(List<IntLogEvent> events, ApiCallback<Void> eventResponse) {
        service.uploadDetections(events).enqueue(new DetectionsUploadCallback(this, eventResponse));
    }

    /**
     * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#fetchRules()}
     */
    protected void fetchRules(ApiCallback<RulesResponse> rulesResponse) {
        service.fetchRules().enqueue(new RulesResponseCallback(this, rulesResponse));
    }

    /**
     * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#registerDevice(String, DevicesRequest)}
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
        body.microphone_access = android.support.v4.content.ContextCompat.checkSelfPermission(GarmevelCore.getInstance().getApplication(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        // Uses the session id given to initialize, not the one SessionManager stores.
        service.registerDevice(sessionId, body).enqueue(new UserIdResponseCallback(this, userIdResponse));
    }

    /**
     * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#uploadBroadcasts(List)}
     */
    protected void sendEvents(List<IntLogEvent> events, ApiCallback<Void> eventResponse) {
        service.uploadBroadcasts(events).enqueue(new BroadcastsUploadCallback(this, eventResponse));
    }

    /**
     * Adds authorization and SDK identification headers to every request. Values are read from the
     * client each time, so reinitializing with a new key takes effect without rebuilding the client.
     */
    static class AuthHeaderInterceptor implements Interceptor {

        final ApiClient apiClient;

        /**
         * Adds the authorization and SDK identification headers to each request.
         *
         * @param chain
         */
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request newRequest = chain.request().newBuilder()
                    .header("Authorization", "APIKEY " + this.apiClient.apiKey)
                    .header("App-Identifier", this.apiClient.appIdentifier)
                    .header("SDK-Version", this.apiClient.sdkVersion)
                    .header("SDK-Platform", this.apiClient.platform)
                    .header("Platform-Version", Build.VERSION.RELEASE)
                    .build();

            String TAG = ApiClient.class.getSimpleName();
            new StringBuilder().append(newRequest.url()).append(" APIKEY ").append(this.apiClient.apiKey);
            return chain.proceed(newRequest);
        }

        AuthHeaderInterceptor(ApiClient apiClient) {
            this.apiClient = apiClient;
        }
    }

    /**
     * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#createSession(String, String)}
     */

    static class SessionResponseCallback implements Callback<SessionResponse> {

        final ApiClient apiClient;
        final ApiCallback callback;

        SessionResponseCallback(ApiClient apiClient, ApiCallback sessionResponseApiCallback) {
            this.apiClient = apiClient;
            this.callback = sessionResponseApiCallback;
        }

        /**
         * Transport failures report false with the throwable and a null response.
         */
        @Override
        public void onFailure(Call<SessionResponse> call, Throwable t) {
            this.callback.onResult(false, t, null);
        }

        /**
         * Any HTTP reply, including 4xx and 5xx, lands here with a null throwable; callers check
         * response.code() for 401.
         */
        @Override
        public void onResponse(Call<SessionResponse> call, Response<SessionResponse> response) {
            this.callback.onResult(response.isSuccessful(), null, response);
        }
    }

    static class ApplicationResponseCallback implements Callback<ApplicationResponse> {

        final ApiClient apiClient;
        final ApiCallback callback;

        /**
         * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#fetchApplication() ApiService.fetchApplication}
         *
         */
        ApplicationResponseCallback(ApiClient apiClient, ApiCallback applicationResponseApiCallback) {
            this.apiClient = apiClient;
            this.callback = applicationResponseApiCallback;
        }

        /**
         * Transport failures report false with the throwable and a null response.
         */
        @Override
        public void onFailure(Call<ApplicationResponse> call, Throwable t) {
            this.callback.onResult(false, t, null);
        }

        /**
         * HTTP errors arrive here as well; success follows the status code and the throwable is always
         * null.
         */
        @Override
        public void onResponse(Call<ApplicationResponse> call, Response<ApplicationResponse> response) {
            this.callback.onResult(response.isSuccessful(), null, response);
        }
    }

    static class RulesResponseCallback implements Callback<RulesResponse> {

        final ApiClient apiClient;
        final ApiCallback callback;

        /**
         * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#fetchRules() ApiService.fetchRules}
         *
         */
        RulesResponseCallback(ApiClient apiClient, ApiCallback rulesResponseApiCallback) {
            this.apiClient = apiClient;
            this.callback = rulesResponseApiCallback;
        }

        /**
         * Transport failures report false, the throwable and a null response.
         */
        @Override
        public void onFailure(Call<RulesResponse> call, Throwable t) {
            this.callback.onResult(false, t, null);
        }

        /**
         * Every HTTP reply lands here, errors included, so callers read the code from response.
         */
        @Override
        public void onResponse(Call<RulesResponse> call, Response<RulesResponse> response) {
            this.callback.onResult(response.isSuccessful(), null, response);
        }
    }

    static class UserIdResponseCallback implements Callback<UserIdResponse> {

        final ApiClient apiClient;
        final ApiCallback callback;

        /**
         * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#registerDevice(String, com.garmevel.sdk.internal.models.DevicesRequest)}
         *
         */
        UserIdResponseCallback(ApiClient apiClient, ApiCallback userIdResponseApiCallback) {
            this.apiClient = apiClient;
            this.callback = userIdResponseApiCallback;
        }

        /**
         * Transport failures report false with the throwable and a null response.
         */
        @Override
        public void onFailure(Call<UserIdResponse> call, Throwable t) {
            this.callback.onResult(false, t, null);
        }

        /**
         * HTTP replies, including 401, arrive here with a null throwable; GarmevelCore checks the code to
         * deconfigure.
         */
        @Override
        public void onResponse(Call<UserIdResponse> call, Response<UserIdResponse> response) {
            this.callback.onResult(response.isSuccessful(), null, response);
        }
    }

    static class DetectionsUploadCallback implements Callback<Void> {

        final ApiClient apiClient;
        final ApiCallback callback;

        /**
         * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#uploadDetections(java.util.List) uploadDetections}
         *
         */
        DetectionsUploadCallback(ApiClient apiClient, ApiCallback voidApiCallback) {
            this.apiClient = apiClient;
            this.callback = voidApiCallback;
        }

        /**
         * Transport failures report false with the throwable and a null response.
         */
        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            this.callback.onResult(false, t, null);
        }

        /**
         * Any HTTP reply, error or not, comes here with a null throwable.
         */
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            this.callback.onResult(response.isSuccessful(), null, response);
        }
    }

    static class BroadcastsUploadCallback implements Callback<Void> {


        final ApiClient apiClient;
        final ApiCallback callback;

        /**
         * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#uploadBroadcasts(java.util.List) uploadBroadcasts}
         *
         */
        BroadcastsUploadCallback(ApiClient apiClient, ApiCallback voidApiCallback) {
            this.apiClient = apiClient;
            this.callback = voidApiCallback;
        }

        /**
         * Transport failures report false with the throwable and a null response.
         */
        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            this.callback.onResult(false, t, null);
        }

        /**
         * Any HTTP reply, error or not, comes here with a null throwable.
         */
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            this.callback.onResult(response.isSuccessful(), null, response);
        }
    }

    static class ContentResponseCallback implements Callback<ContentResponse> {

        final ApiClient apiClient;
        final ApiCallback callback;

        /**
         * Wraps the API callback {@link com.garmevel.sdk.internal.api.ApiService#fetchContent(String) ApiService.fetchContent}
         *
         */
        ContentResponseCallback(ApiClient apiClient, ApiCallback contentResponseApiCallback) {
            this.apiClient = apiClient;
            this.callback = contentResponseApiCallback;
        }

        /**
         * Transport failures report false with the throwable and a null response.
         */
        @Override
        public void onFailure(Call<ContentResponse> call, Throwable t) {
            this.callback.onResult(false, t, null);
        }

        /**
         * HTTP errors arrive here too; success follows the status code and the throwable is always
         * null.
         */
        @Override
        public void onResponse(Call<ContentResponse> call, Response<ContentResponse> response) {
            this.callback.onResult(response.isSuccessful(), null, response);
        }
    }
}
