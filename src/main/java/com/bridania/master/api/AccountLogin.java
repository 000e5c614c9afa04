package com.bridania.master.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.settings3.UserPrefs;
import com.bridania.master.util.DateFormatter;
import com.securepreferences.SecurePreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * The festival account on the festival API: signing in (with stored credentials or a Facebook
 * token) gives an account token, kept as the update token, which the other requests send. Each
 * request runs off the main thread and reports to its callback on the main thread.
 */
public final class AccountLogin {
    private static final String TAG = AccountLogin.class.getSimpleName();
    private static final String CREDENTIALS = "account_login";
    private static Context appContext;

    private AccountLogin() {
    }

    /** An account's sign-in details. */
    public static final class UserData {
        public final String email;
        public final String password;

        public UserData(String email, String password) {
            this.email = email;
            this.password = password;
        }
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    private static String accountUrl(String path) {
        return PreferencesRegistry.getCorePrefs().getServerUrl() + "/api/Account.svc/" + path;
    }

    /** The timeline web page of the signed-in account. */
    public static String getTimelineUrl() {
        return PreferencesRegistry.getCorePrefs().getServerUrl() + "/timeline";
    }

    /** The credentials of the last sign-in with them, or null. */
    public static UserData getCredentials() {
        SharedPreferences prefs = new SecurePreferences(appContext(), (String) null, CREDENTIALS);
        String email = prefs.getString("email", null);
        return email == null ? null : new UserData(email, prefs.getString("password", ""));
    }

    private static Context appContext() {
        return appContext != null ? appContext : com.bridania.master.util.AppContextHolder.context;
    }

    public static void login(Context context, final UserData userData, ApiCallback callback) {
        initialize(context);
        JSONObject body = new JSONObject();
        try {
            body.put("email", userData == null ? "" : userData.email);
            body.put("password", userData == null ? "" : userData.password);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Request(accountUrl("login"), body, true, callback) {
            @Override
            void onAccepted(JSONObject response) {
                new SecurePreferences(appContext(), (String) null, CREDENTIALS).edit()
                        .putString("email", userData.email).putString("password", userData.password).apply();
            }
        }.start();
    }

    public static void refresh(Context context, ApiCallback callback) {
        initialize(context);
        new Request(accountUrl("refresh"), tokenBody(), true, callback).start();
    }

    public static void signInWithFacebook(Context context, String facebookToken, ApiCallback callback) {
        initialize(context);
        JSONObject body = new JSONObject();
        try {
            body.put("facebook_token", facebookToken);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Request(accountUrl("facebook"), body, true, callback).start();
    }

    public static void syncAccount(Context context, ApiCallback callback) {
        initialize(context);
        new Request(accountUrl("sync"), tokenBody(), false, callback).start();
    }

    public static void postPushDevice(Context context, JSONObject pushInfo, ApiCallback callback) {
        initialize(context);
        try {
            pushInfo.put("token", UserPrefs.getUpdateToken());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Request(accountUrl("pushdevice"), pushInfo, false, callback).start();
    }

    private static JSONObject tokenBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("token", UserPrefs.getUpdateToken());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body;
    }

    /**
     * Posts a JSON body; a 2xx answer is success. A request that signs in keeps the answer's
     * "token" as the update token, and fails when the answer has none.
     */
    private static class Request extends AsyncTask<Void, Void, Boolean> {
        private final String url;
        private final JSONObject body;
        private final boolean signsIn;
        private final ApiCallback callback;

        Request(String url, JSONObject body, boolean signsIn, ApiCallback callback) {
            this.url = url;
            this.body = body;
            this.signsIn = signsIn;
            this.callback = callback;
        }

        void start() {
            DateFormatter.executeTask(this);
        }

        void onAccepted(JSONObject response) {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                HttpURLConnection connection = DateFormatter.openConnection(url);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body.toString().getBytes("UTF-8"));
                } finally {
                    DateFormatter.closeQuietly(out);
                }
                InputStream in = DateFormatter.getInputStream(connection);
                String text;
                try {
                    text = DateFormatter.readString(in);
                } finally {
                    DateFormatter.closeQuietly(in);
                }
                JSONObject response = new JSONObject(text == null || text.length() == 0 ? "{}" : text);
                if (signsIn) {
                    String token = response.optString("token", null);
                    if (token == null || token.length() == 0) {
                        return false;
                    }
                    UserPrefs.saveUpdateToken(token);
                }
                onAccepted(response);
                return true;
            } catch (IOException | JSONException e) {
                android.util.Log.e(TAG, "Account request failed: " + url, e);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            if (ok) {
                callback.onSuccess();
            } else {
                callback.onError();
            }
        }
    }
}
